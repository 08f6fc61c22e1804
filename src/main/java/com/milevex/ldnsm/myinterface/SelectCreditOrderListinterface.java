/*
 * Extends HttpIncite over BaseData with one callback that delivers a CreditOrderListbean.DataBean
 * model as a whole.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.CreditOrderListbean;

public interface SelectCreditOrderListinterface extends HttpIncite<BaseData> {
    void  updateCreditOrderList(CreditOrderListbean.DataBean model);
}
