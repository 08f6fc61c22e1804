/*
 * Extends HttpIncite over BaseData with one callback, updateTradeList, which receives a List of
 * HandoverMsgbean.DataBean.MessageListBean.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.HandoverMsgbean;

import java.util.List;

public interface HandoverMsginterface extends HttpIncite<BaseData> {
    void updateTradeList(List<HandoverMsgbean.DataBean.MessageListBean> list);
}
