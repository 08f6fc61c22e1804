/*
 * Extends HttpIncite over BaseData with one callback that delivers a GoodsOrderDetailbean.DataBean
 * model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.GoodsOrderDetailbean;

public interface GoodsOrderDetailinterface extends HttpIncite<BaseData> {
    void updateGoodsOrderDetail(GoodsOrderDetailbean.DataBean model);
}
