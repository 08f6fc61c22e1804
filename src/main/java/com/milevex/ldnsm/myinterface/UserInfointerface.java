/*
 * Extends HttpIncite over BaseData with two callbacks: one receives a UserInfobean.DataBean model,
 * and the other is a no-data success notice.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.UserInfobean;

public interface UserInfointerface extends HttpIncite<BaseData> {
    void  updateUserInfo(UserInfobean.DataBean model);
    void  updateUserSuccess();
}
