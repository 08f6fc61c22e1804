/*
 * Carries the reply of NetApi.selectUsefulList, a call that sends only the token, so the request
 * says nothing about the order. DataBean holds the coupon list. Each CouponListBean keeps an id, a
 * name, two money amounts and a validity window, and checks none of them.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * Coupons usable for the current order.
 */
public class UsefulListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned as stored, not copied. It is null until set, so check it before iterating.
         */
        private List<CouponListBean> couponList;

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        public static class CouponListBean {
            private int id;
            private String name;
            /**
             * Both amounts are BigDecimal. Compare them with compareTo, not equals, because equals
             * also compares scale and treats 10.0 and 10.00 as different.
             */
            private BigDecimal coupon_money;
            private BigDecimal consume_money;
            /**
             * The validity window is kept as raw strings and nothing here parses it. An expiry
             * check needs the caller to parse these values, because plain string comparison only
             * orders them correctly if the format happens to sort that way.
             */
            private String start_expiry_time;
            private String end_expiry_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public BigDecimal getCoupon_money() {
                return coupon_money;
            }

            public void setCoupon_money(BigDecimal coupon_money) {
                this.coupon_money = coupon_money;
            }

            public BigDecimal getConsume_money() {
                return consume_money;
            }

            public void setConsume_money(BigDecimal consume_money) {
                this.consume_money = consume_money;
            }

            public String getStart_expiry_time() {
                return start_expiry_time;
            }

            public void setStart_expiry_time(String start_expiry_time) {
                this.start_expiry_time = start_expiry_time;
            }

            public String getEnd_expiry_time() {
                return end_expiry_time;
            }

            public void setEnd_expiry_time(String end_expiry_time) {
                this.end_expiry_time = end_expiry_time;
            }
        }
    }
}
