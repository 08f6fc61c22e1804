/*
 * Extends HttpIncite over BaseData with one callback that delivers a UserLoginbean.DataBean model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.UserLoginbean;

public interface UserLogininterface extends HttpIncite<BaseData> {
    void updateLogin(UserLoginbean.DataBean model);
}
