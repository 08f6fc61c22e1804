package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Registration reply: the same session fields as the login reply.
 */
public class Registerbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends UserLoginbean.DataBean {
    }
}
