/*
 * Extends HttpIncite over BaseData with three callbacks: one receives a GoodsDetailbean.DataBean
 * model, one a mobile-number String, and one is a no-data cart-add notice.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.GoodsDetailbean;

public interface GoodsDetailinterface extends HttpIncite<BaseData> {
    void  updateGoodsDetail(GoodsDetailbean.DataBean model );
    void  updateCustom_phone(String mobile);
    void  addUserCartSuccess();
}
