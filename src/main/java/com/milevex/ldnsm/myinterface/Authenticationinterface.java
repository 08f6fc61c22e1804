/*
 * Extends HttpIncite over BaseData and adds updateBusinessinfointerface, a callback that carries
 * no data.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface Authenticationinterface extends HttpIncite<BaseData> {
    void  updateBusinessinfointerface();
}
