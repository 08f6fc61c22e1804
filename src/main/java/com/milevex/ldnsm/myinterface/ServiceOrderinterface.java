/*
 * Extends HttpIncite over BaseData with one callback that delivers a ServiceOrderbean.DataBean
 * model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.ServiceOrderbean;

public interface ServiceOrderinterface extends HttpIncite<BaseData> {
    void updateServiceOrder(ServiceOrderbean.DataBean model);
}
