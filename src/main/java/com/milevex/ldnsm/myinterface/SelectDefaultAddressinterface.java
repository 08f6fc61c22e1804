package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;
import com.milevex.ldnsm.bean.SelectRepairListbean;

import java.util.List;

/**
 * updateselectSystemSetting takes the customer-service phone; the repair list is paired with the
 * car cost as a String.
 */
public interface SelectDefaultAddressinterface extends HttpIncite<BaseData> {
    void  updateSelectDefaultAddress(SelectDefaultAddressbean.DataBean model);
    void  updateselectSystemSetting(String customPhone);
    void  updateSelectRepairList(List<SelectRepairListbean.DataBean.RepairListBean> list,String carCost);
}
