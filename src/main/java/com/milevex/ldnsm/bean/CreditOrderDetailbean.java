/*
 * Carries one credit order under data: its number, the buyer's name and phone, the amount, when
 * the credit was taken and whether it is paid. The accessors only store and return fields, with no
 * validation or conversion.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;

/**
 * One credit order. pay_status: 1 to settle, 2 settled.
 */
public class CreditOrderDetailbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String order_sn;
        private String userName;
        private String userPhone;
        /**
         * BigDecimal keeps the amount as an exact decimal, so sums and comparisons should use its
         * methods, such as add and compareTo, rather than double arithmetic; null when unset.
         */
        private BigDecimal order_price;
        private String credit_time;
        /**
         * An unset int reads 0, which is neither of the two documented states.
         */
        private int pay_status;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public BigDecimal getOrder_price() {
            return order_price;
        }

        public void setOrder_price(BigDecimal order_price) {
            this.order_price = order_price;
        }

        public String getCredit_time() {
            return credit_time;
        }

        public void setCredit_time(String credit_time) {
            this.credit_time = credit_time;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }
    }
}
