/*
 * Extends HttpIncite over BaseData with one callback that delivers a
 * SelectDefaultAddressbean.DataBean model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;

public interface VerifyOrderInterface extends HttpIncite<BaseData> {
    void updateSelectDefaultAddress(SelectDefaultAddressbean.DataBean model);
}
