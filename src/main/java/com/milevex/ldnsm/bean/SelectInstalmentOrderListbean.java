/*
 * Models one page of instalment orders. The data field holds a list of rows, each with an id,
 * order number, order price, instalment count and creation time. The class extends BaseData and
 * adds only that data field.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * One page of instalment orders.
 */
public class SelectInstalmentOrderListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is null until it is set, so check it before iterating.
         */
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean {
            private int id;
            private String order_sn;
            /**
             * Dividing this BigDecimal by an int needs a scale and a RoundingMode. For example,
             * 100.00 divided by 3 throws ArithmeticException without them, and gives 33.33 at
             * scale 2 with HALF_UP.
             */
            private BigDecimal order_price;
            /**
             * A primitive int, so it reads 0 when unset; guard against 0 before dividing by it.
             */
            private int instalment_amount;
            /**
             * Kept as a String and left unparsed.
             */
            private String createTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public BigDecimal getOrder_price() {
                return order_price;
            }

            public void setOrder_price(BigDecimal order_price) {
                this.order_price = order_price;
            }

            public int getInstalment_amount() {
                return instalment_amount;
            }

            public void setInstalment_amount(int instalment_amount) {
                this.instalment_amount = instalment_amount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
