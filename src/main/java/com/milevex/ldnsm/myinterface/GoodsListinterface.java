/*
 * Extends HttpIncite over BaseData with two separate callbacks: one takes a GoodsListbean.DataBean
 * and the other an AdvertisementListbean.DataBean, each arriving as a whole model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.AdvertisementListbean;
import com.milevex.ldnsm.bean.GoodsListbean;

public interface GoodsListinterface extends HttpIncite<BaseData> {
    void  updateGoodsList(GoodsListbean.DataBean model);
    void  updateAdvertisementList(AdvertisementListbean.DataBean model);
}
