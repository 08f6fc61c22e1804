/*
 * Extends HttpIncite over BaseData with one callback that delivers a UserPreCartbean.DataBean
 * model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.UserPreCartbean;

public interface UserPreCartinterface extends HttpIncite<BaseData> {
    void  updateUserPreCart(UserPreCartbean.DataBean model);
}
