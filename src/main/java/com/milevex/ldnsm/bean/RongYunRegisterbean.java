/*
 * Wraps a reply whose data carries one string, the chat token, on top of what BaseData declares.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Reply with the RongCloud token for RongIM.connect.
 */
public class RongYunRegisterbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until it is set; nothing here validates it, so pass it on unchanged.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
