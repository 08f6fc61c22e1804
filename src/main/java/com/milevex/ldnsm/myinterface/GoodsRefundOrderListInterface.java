/*
 * Extends HttpIncite over BaseData with one callback that delivers a
 * GoodsRefundOrderListbean.DataBean model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.GoodsRefundOrderListbean;

public interface GoodsRefundOrderListInterface extends HttpIncite<BaseData> {
    void updateGoodsRefundOrderList(GoodsRefundOrderListbean.DataBean model);
}
