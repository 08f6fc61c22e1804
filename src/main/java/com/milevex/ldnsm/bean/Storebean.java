/*
 * Holds one store item for display: an image URL, a title and a price, all as strings.
 */
package com.milevex.ldnsm.bean;

public class Storebean {

    private String imgUrl;
    private String commodityTitle;
    /**
     * The price is kept as text, so any formatting or arithmetic on it happens outside this class.
     */
    private String commoditymoney;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCommodityTitle() {
        return commodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        this.commodityTitle = commodityTitle;
    }

    public String getCommoditymoney() {
        return commoditymoney;
    }

    public void setCommoditymoney(String commoditymoney) {
        this.commoditymoney = commoditymoney;
    }

    /**
     * Arguments go image, title, then price; the order of the assignments inside has no effect.
     */
    public Storebean(String imgUrl, String commodityTitle, String commoditymoney) {
        this.imgUrl = imgUrl;
        this.commoditymoney = commoditymoney;
        this.commodityTitle = commodityTitle;
    }
}
