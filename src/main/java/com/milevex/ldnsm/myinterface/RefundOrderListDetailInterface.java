/*
 * Extends HttpIncite over BaseData with one callback that delivers a
 * RefundOrderListDetailbean.DataBean model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.RefundOrderListDetailbean;

public interface RefundOrderListDetailInterface extends HttpIncite<BaseData> {
    void updateRefundOrderListDetail(RefundOrderListDetailbean.DataBean model);
}
