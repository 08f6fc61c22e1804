/*
 * Carries one page of after-sale orders under data; each entry holds the order's id and number, a
 * refund state, a creation time and the goods involved. Unlike the other order beans, these field
 * names are camel case, such as orderId and refundStatus, rather than order_id and refund_status.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

/**
 * One page of after-sale orders.
 */
public class GoodsRefundOrderListbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ServiceListBean> serviceList;

        public List<ServiceListBean> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<ServiceListBean> serviceList) {
            this.serviceList = serviceList;
        }

        public static class ServiceListBean {
            private int orderId;
            private String orderSn;
            /**
             * Int state that reads 0 when unset; spelt differently from refund_status in
             * GoodsOrderListbean, so code copying between the two beans must map one getter to the
             * other.
             */
            private int refundStatus;
            /**
             * Kept as text.
             */
            private String createTime;
            private List<GoodsListBean> goodsList;

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public int getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returned as stored, not copied; each element adds nothing to OrderGoodsBean.
             */
            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public void setGoodsList(List<GoodsListBean> goodsList) {
                this.goodsList = goodsList;
            }

            public static class GoodsListBean extends OrderGoodsBean {
            }
        }
    }
}
