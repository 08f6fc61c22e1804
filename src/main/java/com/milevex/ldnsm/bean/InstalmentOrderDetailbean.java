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

        public static class GoodsListBean {
            private int goods_id;
            private String goods_name;
            private String goods_image;
            private BigDecimal goods_price;
            private int goods_amount;

            public int getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(int goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public BigDecimal getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(BigDecimal goods_price) {
                this.goods_price = goods_price;
            }

            public int getGoods_amount() {
                return goods_amount;
            }

            public void setGoods_amount(int goods_amount) {
                this.goods_amount = goods_amount;
            }
        }

        public static class InstalmentListBean {
            private int id;
            private BigDecimal money;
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
