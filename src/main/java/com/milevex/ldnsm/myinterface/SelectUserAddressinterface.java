/*
 * Extends HttpIncite over BaseData with three callbacks: two no-data notices, one for setting a
 * default address and one for deleting an address, and a List of
 * SelectUserAddressbean.DataBean.AddressListBean entries.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.SelectUserAddressbean;

import java.util.List;

public interface SelectUserAddressinterface extends HttpIncite<BaseData> {
    void  updatesetDefaultAddress();
    void  updatedeleteUserAddress();
    void updateSelectUserAddress(List<SelectUserAddressbean.DataBean.AddressListBean> addressListBeanList);
}
