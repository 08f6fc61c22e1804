package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.MwxPaybean;

/**
 * The Alipay path gets the order string and its int id; the Wx path gets MwxPaybean.DataBean.
 */
public interface Mpayinterface extends HttpIncite<BaseData> {
    void updateAliPayChangeOrder(String order,int orderId);
    void updateWxPayChangeOrder(MwxPaybean.DataBean model);
}
