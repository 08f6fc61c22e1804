/*
 * Pairs a coupon id and amount with a type code as a plain value holder; unlike the response
 * beans, it does not extend BaseData.
 */
package com.milevex.ldnsm.bean;

import java.math.BigDecimal;

public class FulListbean  {

    private int id;
    private BigDecimal coupon_money;
    private int mType;

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Takes the type first, then the id, then the amount, which differs from the field order, so
     * argument order matters at call sites.
     */
    public FulListbean(int mType,int id, BigDecimal coupon_money) {
        this.mType = mType;
        this.id = id;
        this.coupon_money = coupon_money;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BigDecimal getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(BigDecimal coupon_money) {
        this.coupon_money = coupon_money;
    }
}
