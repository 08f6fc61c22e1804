package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Payment data for a service order: WeChat prepay fields, or the Alipay order string.
 */
public class ServiceOrderPaybean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends PayOrderAgainbean.DataBean {
    }
}
