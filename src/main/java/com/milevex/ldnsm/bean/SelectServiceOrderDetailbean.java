/*
 * Models one service order: status, contact name and phone, address, shop name, star rating, price
 * and goods rows, under the data field added to BaseData. Goods rows reuse OrderGoodsBean through
 * an empty GoodsListBean subclass, the same shape the other order replies use. The snake_case
 * names here differ from RefundOrderListDetailbean's camelCase names for the same kinds of field.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * One service order of type 1 or 3.
 */
public class SelectServiceOrderDetailbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int order_status;
        private String order_linkman;
        private String order_linkphone;
        private String order_address;
        private String service_name;
        /**
         * A primitive int, so an unset value reads 0 and cannot be told apart from zero stars.
         */
        private int evaluate_star;
        /**
         * Compare prices with compareTo, not equals: new BigDecimal("5.0").equals(new
         * BigDecimal("5.00")) is false.
         */
        private BigDecimal order_price;
        /**
         * This is null until it is set, so check it before iterating.
         */
        private List<GoodsListBean> goodsList;

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_linkman() {
            return order_linkman;
        }

        public void setOrder_linkman(String order_linkman) {
            this.order_linkman = order_linkman;
        }

        public String getOrder_linkphone() {
            return order_linkphone;
        }

        public void setOrder_linkphone(String order_linkphone) {
            this.order_linkphone = order_linkphone;
        }

        public String getOrder_address() {
            return order_address;
        }

        public void setOrder_address(String order_address) {
            this.order_address = order_address;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public int getEvaluate_star() {
            return evaluate_star;
        }

        public void setEvaluate_star(int evaluate_star) {
            this.evaluate_star = evaluate_star;
        }

        public BigDecimal getOrder_price() {
            return order_price;
        }

        public void setOrder_price(BigDecimal order_price) {
            this.order_price = order_price;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * An empty subclass whose fields all come from OrderGoodsBean.
         */
        public static class GoodsListBean extends OrderGoodsBean {
        }
    }
}
