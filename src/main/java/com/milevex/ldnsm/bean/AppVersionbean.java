/*
 * Maps the version check reply: BaseData's code and msg plus data with the latest version and the
 * address to download it from, both kept as plain strings.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Latest app version and its download address.
 */
public class AppVersionbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Held as a String, so comparing it with the installed version means parsing or comparing
         * text; nothing in this class does either.
         */
        private String app_version;
        private String app_load_url;

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getApp_load_url() {
            return app_load_url;
        }

        public void setApp_load_url(String app_load_url) {
            this.app_load_url = app_load_url;
        }
    }
}
