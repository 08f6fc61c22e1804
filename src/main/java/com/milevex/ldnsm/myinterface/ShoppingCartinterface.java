/*
 * Extends HttpIncite over BaseData with four callbacks. The cart arrives as a List of
 * ShoppingCartbean.DataBean.CartListBean, while delete, update and invalid-goods removal are
 * no-data notices.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.ShoppingCartbean;

import java.util.List;

public interface ShoppingCartinterface extends HttpIncite<BaseData> {
    void  updateShoppingCartList(List<ShoppingCartbean.DataBean.CartListBean> list);
    void  updatedeleteUserCart();
    void  updateupdateUserCart();
    void  updatedeleteInvalidGoods();
}
