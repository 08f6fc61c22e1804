/*
 * Gives the shared shape of a goods row: id, name, image, unit price and amount.
 * RefundOrderListDetailbean, SelectServiceOrderDetailbean and ServiceOrderbean each reuse it
 * through an empty GoodsListBean subclass, so a change here reaches all three.
 */
package com.milevex.ldnsm.bean;

import java.math.BigDecimal;

/**
 * One goods row of an order, as every order reply (list, detail, refund, instalment, service) sends it.
 */
public class OrderGoodsBean {
    private int goods_id;
    private String goods_name;
    private String goods_image;
    /**
     * Exact decimal unit price. To get a line total, use
     * goods_price.multiply(BigDecimal.valueOf(goods_amount)); for example, 12.50 times 3 gives
     * 37.50.
     */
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
