/*
 * Extends HttpIncite over BaseData with one callback that delivers an
 * InstalmentOrderDetailbean.DataBean model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.InstalmentOrderDetailbean;

public interface selectInstalmentOrderDetailInterface extends HttpIncite<BaseData> {
    void updateInstalmentOrderDetail(InstalmentOrderDetailbean.DataBean model);
}
