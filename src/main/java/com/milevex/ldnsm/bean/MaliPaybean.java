/*
 * Holds a goods-order reply whose data carries two values: the numeric order id and the order
 * string used for payment. The class adds only the data field to what BaseData declares.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Alipay order string for a new goods order.
 */
public class MaliPaybean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive int, so it reads 0 until it is set.
         */
        private int order_id;
        private String order;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
