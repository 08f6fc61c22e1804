/*
 * Extends HttpIncite over BaseData with one callback that delivers a ServiceOrderPaybean.DataBean
 * model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.ServiceOrderPaybean;

public interface ServiceOrderPayinterface extends HttpIncite<BaseData> {
    void updateServiceOrderPay(ServiceOrderPaybean.DataBean model);
}
