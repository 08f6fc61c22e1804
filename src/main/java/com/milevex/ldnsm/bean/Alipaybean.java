/*
 * Carries the payment reply: BaseData's code and msg plus data with a single order string, kept
 * whole and unparsed.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Alipay order string for a repair order.
 */
public class Alipaybean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String order;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
