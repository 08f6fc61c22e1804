/*
 * Carries one page of goods orders under data with a limitTime string; each order holds its id and
 * number, order and refund states and the goods in it. Nesting runs from data to orderList to
 * goodsList, and each level is null until set, so a caller reaching an item walks three getters
 * and checks each.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * One page of goods orders.
 */
public class GoodsOrderListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text with no parsing here; GoodsCommenbean carries a field of the same name and
         * type.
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
             * Numeric id alongside the string order_sn; both are stored independently.
             */
            private int order_id;
            private String order_sn;
            private int order_status;
            /**
             * Separate from order_status, so one order carries two states at once; an unset int
             * reads 0.
             */
            private int refund_status;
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

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public int getRefund_status() {
                return refund_status;
            }

            public void setRefund_status(int refund_status) {
                this.refund_status = refund_status;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * Adds nothing to OrderGoodsBean; as a distinct class it is not assignable to the
             * same-named nested types of other beans, though all of them are OrderGoodsBean.
             */
            public static class GoodsListBean extends OrderGoodsBean {
            }
        }
    }
}
