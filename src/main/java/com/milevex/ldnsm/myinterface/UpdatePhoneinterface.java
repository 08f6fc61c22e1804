/*
 * Extends HttpIncite over BaseData and adds updateChangePhone, a callback that carries no data.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface UpdatePhoneinterface extends HttpIncite<BaseData> {
    void  updateChangePhone();
}
