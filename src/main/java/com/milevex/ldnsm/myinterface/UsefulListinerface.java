/*
 * Extends HttpIncite over BaseData with one callback that delivers a List of
 * UsefulListbean.DataBean.CouponListBean entries.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.UsefulListbean;

import java.util.List;

public interface UsefulListinerface extends HttpIncite<BaseData> {
    void  updateUsefulList(List<UsefulListbean.DataBean.CouponListBean> couponListBeanList);
}
