/*
 * Holds the repair-application response: the inherited BaseData fields plus a data object with a
 * time limit and a list of repair orders. The classes only store and return values, with no checks
 * or conversion.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.util.List;

public class ApplyTireRepairbean extends BaseData {

    /**
     * Stays null until set, so callers must check it before reaching the repair list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as raw text; nothing here parses it into a date or duration.
         */
        private String limitTime;
        /**
         * May be null or empty. The getter returns the same list object that was set, so changes
         * to it are seen by every holder.
         */
        private List<RepairListBean> repairList;

        public String getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public List<RepairListBean> getRepairList() {
            return repairList;
        }

        public void setRepairList(List<RepairListBean> repairList) {
            this.repairList = repairList;
        }

        public static class RepairListBean {

            private String createTime;
            private String orderLinkphone;
            private String problemDetail;
            private String repairName;

            /**
             * A primitive, so an order whose id was never set reads as 0, which cannot be told
             * apart from a real 0.
             */
            private int orderId;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getOrderLinkphone() {
                return orderLinkphone;
            }

            public void setOrderLinkphone(String orderLinkphone) {
                this.orderLinkphone = orderLinkphone;
            }

            public String getProblemDetail() {
                return problemDetail;
            }

            public void setProblemDetail(String problemDetail) {
                this.problemDetail = problemDetail;
            }

            public String getRepairName() {
                return repairName;
            }

            public void setRepairName(String repairName) {
                this.repairName = repairName;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }
        }
    }
}
