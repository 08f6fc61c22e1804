/*
 * Holds the user's current repair order under data: the order's id and state, the wait, the quoted
 * and actual price, where the order is, and the serviceman's name, phone, avatar, position and
 * rating. All accessors store and return fields unchanged; nothing here converts the coordinate
 * strings or the wait. Because order_status is a plain int, a DataBean whose status was never set
 * reads 0 there, the no-order case.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;

/**
 * The user's current repair order; order_status 0 means none. wait_time is in seconds,
 * the coordinates are decimal strings.
 */
public class DoingOrderbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int order_id;
        /**
         * When it reads 0 there is no order, so the price, name and coordinate fields have nothing
         * to describe, and any that were never set read null.
         */
        private int order_status;
        /**
         * Seconds as an int; divide by 60 for minutes, so 125 gives 2 minutes with 5 seconds left
         * over (125 % 60).
         */
        private int wait_time;
        private BigDecimal order_price;
        /**
         * Separate from order_price and never derived from it here; both are exact decimals, and
         * either can be null if unset.
         */
        private BigDecimal order_real_price;
        /**
         * Text rather than a number, so it must be parsed, for example with Double.parseDouble,
         * before use; parsing null or non-numeric text throws.
         */
        private String order_lat;
        private String order_lng;
        private String service_name;
        private String service_phone;
        private String service_avatar;
        /**
         * Same text form as order_lat; the serviceman's position and the order's position are
         * stored independently.
         */
        private String service_lat;
        private String service_lng;
        private int service_evaluate;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getWait_time() {
            return wait_time;
        }

        public void setWait_time(int wait_time) {
            this.wait_time = wait_time;
        }

        public BigDecimal getOrder_price() {
            return order_price;
        }

        public void setOrder_price(BigDecimal order_price) {
            this.order_price = order_price;
        }

        public BigDecimal getOrder_real_price() {
            return order_real_price;
        }

        public void setOrder_real_price(BigDecimal order_real_price) {
            this.order_real_price = order_real_price;
        }

        public String getOrder_lat() {
            return order_lat;
        }

        public void setOrder_lat(String order_lat) {
            this.order_lat = order_lat;
        }

        public String getOrder_lng() {
            return order_lng;
        }

        public void setOrder_lng(String order_lng) {
            this.order_lng = order_lng;
        }

        public String getService_name() {
            return service_name;
        }

        public void setService_name(String service_name) {
            this.service_name = service_name;
        }

        public String getService_phone() {
            return service_phone;
        }

        public void setService_phone(String service_phone) {
            this.service_phone = service_phone;
        }

        public String getService_avatar() {
            return service_avatar;
        }

        public void setService_avatar(String service_avatar) {
            this.service_avatar = service_avatar;
        }

        public String getService_lat() {
            return service_lat;
        }

        public void setService_lat(String service_lat) {
            this.service_lat = service_lat;
        }

        public String getService_lng() {
            return service_lng;
        }

        public void setService_lng(String service_lng) {
            this.service_lng = service_lng;
        }

        public int getService_evaluate() {
            return service_evaluate;
        }

        public void setService_evaluate(int service_evaluate) {
            this.service_evaluate = service_evaluate;
        }
    }
}
