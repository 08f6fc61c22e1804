/*
 * Extends HttpIncite over BaseData with two callbacks: updateselectSystemSetting receives a
 * customer-phone String, and the other receives a List of
 * SelectServicelistBean.DataBean.ServiceListBean entries.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.SelectServicelistBean;

import java.util.List;

public interface SelectServicelistinterface extends HttpIncite<BaseData> {
    void  updateselectSystemSetting(String customPhone);
    void updateSelectServicelist(List<SelectServicelistBean.DataBean.ServiceListBean> serviceListBeanList);

}
