/*
 * Extends HttpIncite over BaseData and adds updateSuccess, a callback that carries no data.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface ForgetPasswordinterface extends HttpIncite<BaseData> {
    void updateSuccess();
}
