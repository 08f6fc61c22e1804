/*
 * Extends HttpIncite over BaseData with three callbacks: two carry no data and follow adding or
 * updating an address, and the third receives a SelectAddressDetaibean.DataBean.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.SelectAddressDetaibean;

public interface Addresslinterface extends HttpIncite<BaseData> {
    void  updateaddUserAddress();
    void  updateupdateUserAddress();
    void  updateSelectAddressDetai(SelectAddressDetaibean.DataBean model);
}
