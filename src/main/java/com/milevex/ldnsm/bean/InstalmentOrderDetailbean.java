/*
 * Holds one instalment order under data: the amount paid so far, the goods and the outstanding
 * instalments. Nothing here adds the instalment money to pay_price or checks the list against it;
 * a caller wanting the remaining total sums money over instalmentList with BigDecimal.add, for
 * example 50.00 plus 50.00 giving 100.00.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * One instalment order: its goods, the total paid and the unpaid instalments.
 */
public class InstalmentOrderDetailbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private BigDecimal pay_price;
        private List<GoodsListBean> goodsList;
        private List<InstalmentListBean> instalmentList;

        public BigDecimal getPay_price() {
            return pay_price;
        }

        public void setPay_price(BigDecimal pay_price) {
            this.pay_price = pay_price;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public List<InstalmentListBean> getInstalmentList() {
            return instalmentList;
        }

        public void setInstalmentList(List<InstalmentListBean> instalmentList) {
            this.instalmentList = instalmentList;
        }

        /**
         * Adds nothing to OrderGoodsBean; it is a distinct class from the goods types in the order
         * beans.
         */
        public static class GoodsListBean extends OrderGoodsBean {
        }

        public static class InstalmentListBean {
            private int id;
            /**
             * One instalment's amount as an exact decimal; null when never set, so skip or guard
             * it before adding.
             */
            private BigDecimal money;
            /**
             * Kept as text with no parsing, so comparing these times means parsing them first.
             */
            private String prepay_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public BigDecimal getMoney() {
                return money;
            }

            public void setMoney(BigDecimal money) {
                this.money = money;
            }

            public String getPrepay_time() {
                return prepay_time;
            }

            public void setPrepay_time(String prepay_time) {
                this.prepay_time = prepay_time;
            }
        }
    }
}
