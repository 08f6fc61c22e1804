/*
 * Models one saved address: contact name and phone, province, city, area, street text and
 * coordinates, all under the data field added to BaseData. Every field is a String, so any numeric
 * use is left to the caller.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * One address. lat and lng are decimal strings, as they are sent.
 */
public class SelectAddressDetaibean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String link_man;
        /**
         * Stored as a String so leading zeros and symbols survive as sent.
         */
        private String link_phone;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * To use the coordinates, parse them: Double.parseDouble("39.9") gives 39.9, a null throws
         * NullPointerException, and malformed text throws NumberFormatException. This differs from
         * MessageEvent, which holds lat and lng as Double.
         */
        private String lat;
        /**
         * Keep lng paired with lat; swapping the two strings still compiles but describes a
         * different point.
         */
        private String lng;

        public String getLink_man() {
            return link_man;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public void setLink_phone(String link_phone) {
            this.link_phone = link_phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
