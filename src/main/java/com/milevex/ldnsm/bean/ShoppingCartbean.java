/*
 * Holds the user's cart as read by NetApi.selectUserCart. The reply wraps a DataBean, which holds
 * a list of CartListBean rows, and each row carries one goods entry with its price, quantity and
 * status code. The classes only store and hand back values. Nothing here totals prices or checks
 * quantities, so any sum over the rows is left to the caller. Reading goes getData, then
 * getCartList, then each row, and either of the first two steps can yield null if that field was
 * never set.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * The cart. effective_status: 0 valid, 1 invalid, 2 selected.
 */
public class ShoppingCartbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * getCartList returns this list itself, not a copy, so a caller that removes a row also
         * changes this bean.
         */
        private List<CartListBean> cartList;

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public void setCartList(List<CartListBean> cartList) {
            this.cartList = cartList;
        }

        public static class CartListBean {
            private int id;
            private int goods_id;
            private String goods_name;
            private String goods_main_image;
            /**
             * BigDecimal keeps the price exact. A line total is
             * goods_price.multiply(BigDecimal.valueOf(goods_amount)): for example 19.90 × 3 =
             * 59.70, with no binary rounding drift.
             */
            private BigDecimal goods_price;
            private int goods_amount;
            /**
             * An int that is never set stays 0, which cannot be told apart from an explicit status
             * of 0.
             */
            private int effective_status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public String getGoods_main_image() {
                return goods_main_image;
            }

            public void setGoods_main_image(String goods_main_image) {
                this.goods_main_image = goods_main_image;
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

            public int getEffective_status() {
                return effective_status;
            }

            public void setEffective_status(int effective_status) {
                this.effective_status = effective_status;
            }
        }
    }
}
