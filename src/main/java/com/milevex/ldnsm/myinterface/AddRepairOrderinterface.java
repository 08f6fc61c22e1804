/*
 * Extends HttpIncite over BaseData and adds postSuccess, a callback that carries no data.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface AddRepairOrderinterface extends HttpIncite<BaseData> {
    void  postSuccess();
}
