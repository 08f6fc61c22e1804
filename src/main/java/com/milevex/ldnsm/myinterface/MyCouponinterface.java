/*
 * Extends HttpIncite over BaseData with one callback that delivers a List of
 * MyCouponbean.DataBean.CouponListBean entries.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.MyCouponbean;

import java.util.List;

public interface MyCouponinterface extends HttpIncite<BaseData> {
    void  updateMyCouponList(List<MyCouponbean.DataBean.CouponListBean> couponListBeanList);
}
