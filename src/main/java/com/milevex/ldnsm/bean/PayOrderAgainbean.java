package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Payment data: the WeChat prepay fields, or the Alipay order string in order.
 */
public class PayOrderAgainbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends Wxpaybean.DataBean {
        private String order;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
