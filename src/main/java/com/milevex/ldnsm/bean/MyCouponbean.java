/*
 * Models the my-coupons response: BaseData fields plus a data object holding a list of coupons.
 * Each coupon has an id, name, status, coupon amount, consume amount and a start and end expiry
 * time. Amounts are BigDecimal and the times are plain strings, so these classes do no arithmetic
 * or date parsing.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

public class MyCouponbean extends BaseData {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set; the getter hands back the stored list itself, not a copy.
         */
        private List<CouponListBean> couponList;

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        public static class CouponListBean {

            /**
             * BigDecimal keeps both amounts exact, and either may be null if never set.
             * BigDecimal.equals also compares scale, so 5.0 and 5.00 are unequal; use compareTo to
             * compare values.
             */
            private BigDecimal consume_money;
            private int coupon_id;
            private BigDecimal coupon_money;
            private String coupon_name;
            /**
             * A primitive int, so a missing status reads as 0 and cannot be told apart from a
             * stored 0.
             */
            private int coupon_status;
            private String end_expiry_time;

            public String getStart_expiry_time() {
                return start_expiry_time;
            }

            public void setStart_expiry_time(String start_expiry_time) {
                this.start_expiry_time = start_expiry_time;
            }

            /**
             * Declared after its accessors, which Java allows; together with end_expiry_time it
             * gives the coupon's validity window.
             */
            private String start_expiry_time;
            public int getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(int coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getEnd_expiry_time() {
                return end_expiry_time;
            }

            public void setEnd_expiry_time(String end_expiry_time) {
                this.end_expiry_time = end_expiry_time;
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

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public int getCoupon_status() {
                return coupon_status;
            }

            public void setCoupon_status(int coupon_status) {
                this.coupon_status = coupon_status;
            }
        }
    }
}
