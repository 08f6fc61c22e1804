/*
 * Extends HttpIncite over BaseData with one callback that delivers a DoingOrderbean.DataBean
 * model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.DoingOrderbean;

public interface DoingOrderinterface extends HttpIncite<BaseData> {
    void  updateDoingOrder(DoingOrderbean.DataBean model);
}
