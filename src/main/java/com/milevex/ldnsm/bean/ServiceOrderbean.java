/*
 * Models one page of service orders. The data field holds limitTime and a list of orders, each
 * with an id, order number, numeric type and status, address, creation time and goods rows. Goods
 * rows reuse OrderGoodsBean through an empty GoodsListBean subclass, and the class extends
 * BaseData with just the data field.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * One page of service orders. order_type: 1 trade, 2 repair, 3 after-sale.
 */
public class ServiceOrderbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The same kind of String field as MyCollectionbean's limitTime, left unparsed here.
         */
        private String limitTime;
        private List<OrderListBean> orderList;

        public String getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean {
            /**
             * The int order_id and the String order_sn are separate values; do not convert one
             * into the other.
             */
            private int order_id;
            private String order_sn;
            /**
             * A primitive int, so it reads 0 when unset, which is none of the listed types; a
             * switch on it needs a default branch.
             */
            private int order_type;
            /**
             * This class gives no meaning to its values, so read it together with order_type.
             */
            private int order_status;
            private String order_address;
            private String createTime;
            /**
             * This is null until it is set, so check it before iterating.
             */
            private List<GoodsListBean> goodsList;

            public int getOrder_id() {
                return order_id;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public int getOrder_type() {
                return order_type;
            }

            public void setOrder_type(int order_type) {
                this.order_type = order_type;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public String getOrder_address() {
                return order_address;
            }

            public void setOrder_address(String order_address) {
                this.order_address = order_address;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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
}
