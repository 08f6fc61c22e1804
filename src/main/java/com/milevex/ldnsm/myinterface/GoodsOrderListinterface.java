/*
 * Extends HttpIncite over BaseData with four callbacks: one delivers a
 * GoodsOrderListbean.DataBean, and the confirm, cancel and refund-application callbacks carry no
 * data.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.GoodsOrderListbean;

public interface GoodsOrderListinterface extends HttpIncite<BaseData> {
    void updateGoodsOrderList(GoodsOrderListbean.DataBean model);
    void updateconfirmGoodsOrder();
    void updatecancelGoodsOrder();
    void updateapplyRefundGoodsOrder();
}
