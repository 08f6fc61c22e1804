/*
 * Extends HttpIncite over BaseData with one callback that passes only the List of
 * SelectInstalmentOrderListbean.DataBean.OrderListBean entries, not the whole DataBean.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.SelectInstalmentOrderListbean;

import java.util.List;

public interface SelectInstalmentOrderListinterface extends HttpIncite<BaseData> {
    void  updateSelectInstalmentOrderList(List<SelectInstalmentOrderListbean.DataBean.OrderListBean> list);
}
