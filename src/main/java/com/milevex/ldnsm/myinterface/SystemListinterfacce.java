/*
 * Extends HttpIncite over BaseData with one callback that delivers a List of
 * SystemListbean.DataBean.MessageListBean entries.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.SystemListbean;

import java.util.List;

public interface SystemListinterfacce extends HttpIncite<BaseData> {
    void  updateSystemList(List<SystemListbean.DataBean.MessageListBean> list);
}
