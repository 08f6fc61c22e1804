/*
 * Extends HttpIncite over BaseData with one callback that passes registerStatus as a plain int.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface RegisterStatusinterface extends HttpIncite<BaseData> {
    void  updateRegister(int registerStatus);
}
