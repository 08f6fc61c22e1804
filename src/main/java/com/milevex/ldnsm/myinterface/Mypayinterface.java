/*
 * Extends HttpIncite over BaseData with three callbacks: a String for the Alipay path, a
 * Wxpaybean.DataBean for the Wx path, and a no-data offline-pay notice.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.Wxpaybean;

public interface Mypayinterface extends HttpIncite<BaseData> {
    void  updateAlipay(String alipay);
    void  updateWxpay(Wxpaybean.DataBean model);
    void  updaterepairOrderOfflinePay();
}
