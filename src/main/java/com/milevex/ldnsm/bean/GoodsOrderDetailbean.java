/*
 * Holds one goods order under data: its number and state, the contact and address, creation time,
 * three amounts, a remark, the wait, the installer's details and the goods bought. The goods
 * entries are a subclass of OrderGoodsBean with nothing added, the same element shape that the
 * order list, refund list and instalment beans use. Accessors only store and return fields.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * One goods order. wait_time is in seconds; the service_ fields describe the installer.
 */
public class GoodsOrderDetailbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String order_sn;
        private int order_status;
        private String order_linkman;
        private String order_linkphone;
        private String order_address;
        private String createTime;
        /**
         * The three amounts are set independently: nothing here computes order_real_price from
         * order_price and coupon_price, so a caller checking, for example, that 100.00 minus 10.00
         * gives 90.00 must do it with BigDecimal.subtract.
         */
        private BigDecimal order_price;
        /**
         * May be null when never set; guard it before subtract, which throws NullPointerException
         * on a null argument.
         */
        private BigDecimal coupon_price;
        private BigDecimal order_real_price;
        private String remark;
        /**
         * Seconds as an int; 3600 is one hour, and an unset value reads 0.
         */
        private int wait_time;
        private String service_name;
        private String service_phone;
        private String service_avatar;
        /**
         * An int, so an unset rating reads 0.
         */
        private int service_evaluate;
        /**
         * Returned as stored, not copied; each element is the local GoodsListBean, which adds no
         * members to OrderGoodsBean.
         */
        private List<GoodsListBean> goodsList;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_linkman() {
            return order_linkman;
        }

        public void setOrder_linkman(String order_linkman) {
            this.order_linkman = order_linkman;
        }

        public String getOrder_linkphone() {
            return order_linkphone;
        }

        public void setOrder_linkphone(String order_linkphone) {
            this.order_linkphone = order_linkphone;
        }

        public String getOrder_address() {
            return order_address;
        }

        public void setOrder_address(String order_address) {
            this.order_address = order_address;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public BigDecimal getOrder_price() {
            return order_price;
        }

        public void setOrder_price(BigDecimal order_price) {
            this.order_price = order_price;
        }

        public BigDecimal getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(BigDecimal coupon_price) {
            this.coupon_price = coupon_price;
        }

        public BigDecimal getOrder_real_price() {
            return order_real_price;
        }

        public void setOrder_real_price(BigDecimal order_real_price) {
            this.order_real_price = order_real_price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getWait_time() {
            return wait_time;
        }

        public void setWait_time(int wait_time) {
            this.wait_time = wait_time;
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

        public int getService_evaluate() {
            return service_evaluate;
        }

        public void setService_evaluate(int service_evaluate) {
            this.service_evaluate = service_evaluate;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * Empty subclass, so this reply's list has its own element type; it holds only what
         * OrderGoodsBean declares, and GoodsOrderListbean, GoodsRefundOrderListbean and
         * InstalmentOrderDetailbean each declare a separate subclass of the same kind.
         */
        public static class GoodsListBean extends OrderGoodsBean {
        }
    }
}
