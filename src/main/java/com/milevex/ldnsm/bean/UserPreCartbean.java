/*
 * Carries the reply of NetApi.selectUserPreCart, a token-only read. The DataBean gives the order
 * total, two instalment values and the goods lines. Every amount is taken from the reply as is:
 * this class derives none of them from the lines.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * The order being confirmed.
 */
public class UserPreCartbean extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Nothing here compares orderPrice with the sum of the lines as goods_price × goods_amount
         * (for example 2 × 50.00 + 1 × 30.00 = 130.00), so the two can differ without notice.
         */
        private BigDecimal orderPrice;
        private BigDecimal instalmentMoney;
        /**
         * instalmentAmount is an int that stays 0 when unset. Guard any BigDecimal division by it,
         * because BigDecimal.divide throws ArithmeticException on a zero divisor.
         */
        private int instalmentAmount;
        private List<CartListBean> cartList;

        public BigDecimal getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(BigDecimal orderPrice) {
            this.orderPrice = orderPrice;
        }

        public BigDecimal getInstalmentMoney() {
            return instalmentMoney;
        }

        public void setInstalmentMoney(BigDecimal instalmentMoney) {
            this.instalmentMoney = instalmentMoney;
        }

        public int getInstalmentAmount() {
            return instalmentAmount;
        }

        public void setInstalmentAmount(int instalmentAmount) {
            this.instalmentAmount = instalmentAmount;
        }

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public void setCartList(List<CartListBean> cartList) {
            this.cartList = cartList;
        }

        /**
         * Unlike the cart row in ShoppingCartbean, this row has no id, goods_id or
         * effective_status, so a line here cannot be matched back to a cart row by id.
         */
        public static class CartListBean {
            private String goods_main_image;
            private String goods_name;
            private int goods_amount;
            private BigDecimal goods_price;

            public String getGoods_main_image() {
                return goods_main_image;
            }

            public void setGoods_main_image(String goods_main_image) {
                this.goods_main_image = goods_main_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public int getGoods_amount() {
                return goods_amount;
            }

            public void setGoods_amount(int goods_amount) {
                this.goods_amount = goods_amount;
            }

            public BigDecimal getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(BigDecimal goods_price) {
                this.goods_price = goods_price;
            }
        }
    }
}
