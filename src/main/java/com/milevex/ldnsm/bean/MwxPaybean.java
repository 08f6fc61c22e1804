/*
 * Goods-order reply whose data reuses the WeChat prepay fields of Wxpaybean.DataBean and adds the
 * numeric order id of the new order.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * WeChat prepay for a new goods order.
 */
public class MwxPaybean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inheriting keeps the prepay fields in one place, so a change to Wxpaybean.DataBean also
     * reaches this reply.
     */
    public static class DataBean extends Wxpaybean.DataBean {
        private int order_id;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
    }
}
