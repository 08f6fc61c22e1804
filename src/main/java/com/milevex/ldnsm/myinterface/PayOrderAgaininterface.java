/*
 * Extends HttpIncite over BaseData with one callback that delivers a PayOrderAgainbean.DataBean
 * model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.PayOrderAgainbean;

public interface PayOrderAgaininterface extends HttpIncite<BaseData> {
    void  updatePayOrderAgain(PayOrderAgainbean.DataBean model);
}
