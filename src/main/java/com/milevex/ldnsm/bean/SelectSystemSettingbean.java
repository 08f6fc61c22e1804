/*
 * Holds two settings strings under data: an HTML fragment and a phone number.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * System settings: the about text (HTML) and the customer-service phone.
 */
public class SelectSystemSettingbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Contains HTML markup, so render it as HTML rather than plain text, or the tags will
         * show.
         */
        private String about_content;
        /**
         * Stored as a String so leading zeros and separators are kept as sent.
         */
        private String custom_phone;

        public String getAbout_content() {
            return about_content;
        }

        public void setAbout_content(String about_content) {
            this.about_content = about_content;
        }

        public String getCustom_phone() {
            return custom_phone;
        }

        public void setCustom_phone(String custom_phone) {
            this.custom_phone = custom_phone;
        }
    }
}
