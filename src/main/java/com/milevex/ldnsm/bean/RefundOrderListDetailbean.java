/*
 * Models one after-sale order: contact, address, creation time, three price amounts, a remark, a
 * numeric status and the goods rows. Goods rows reuse OrderGoodsBean through an empty
 * GoodsListBean subclass. The class extends BaseData and adds just the data field.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * One after-sale order. refundStatus: 2 pending, 3 and 4 closed.
 */
public class RefundOrderListDetailbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String orderSn;
        private String orderLinkman;
        private String orderLinkphone;
        private String orderAddress;
        /**
         * Kept as a String and left unparsed.
         */
        private String createTime;
        /**
         * This class stores totalPrice, couponPrice and orderRealPrice independently and never
         * relates them. For example, a total of 100.00 and a coupon of 10.00 are not checked
         * against a real price of 90.00, so read each amount from the reply rather than deriving
         * one.
         */
        private BigDecimal totalPrice;
        private BigDecimal couponPrice;
        private BigDecimal orderRealPrice;
        private String remark;
        /**
         * A primitive int, so it reads 0 when unset, which is none of the listed codes; code that
         * switches on it should keep a default branch.
         */
        private int refundStatus;
        /**
         * This is null until it is set, so guard it before iterating.
         */
        private List<GoodsListBean> goodsList;

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getOrderLinkman() {
            return orderLinkman;
        }

        public void setOrderLinkman(String orderLinkman) {
            this.orderLinkman = orderLinkman;
        }

        public String getOrderLinkphone() {
            return orderLinkphone;
        }

        public void setOrderLinkphone(String orderLinkphone) {
            this.orderLinkphone = orderLinkphone;
        }

        public String getOrderAddress() {
            return orderAddress;
        }

        public void setOrderAddress(String orderAddress) {
            this.orderAddress = orderAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
        }

        public BigDecimal getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(BigDecimal couponPrice) {
            this.couponPrice = couponPrice;
        }

        public BigDecimal getOrderRealPrice() {
            return orderRealPrice;
        }

        public void setOrderRealPrice(BigDecimal orderRealPrice) {
            this.orderRealPrice = orderRealPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * An empty subclass that gives the list a nested element type; all of its fields come from
         * OrderGoodsBean.
         */
        public static class GoodsListBean extends OrderGoodsBean {
        }
    }
}
