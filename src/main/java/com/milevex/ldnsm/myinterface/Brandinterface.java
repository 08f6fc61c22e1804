/*
 * Extends HttpIncite over BaseData with one callback that delivers a List of
 * Brandbean.DataBean.CarCategoryListBean entries.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.Brandbean;

import java.util.List;

public interface Brandinterface extends HttpIncite<BaseData> {
    void  updateBrandList(List<Brandbean.DataBean.CarCategoryListBean> list);
}
