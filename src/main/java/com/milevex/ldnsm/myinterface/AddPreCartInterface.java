/*
 * Extends HttpIncite over BaseData and adds addPreCartsuccess, a callback that carries no data.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface AddPreCartInterface extends HttpIncite<BaseData> {
    void  addPreCartsuccess();
}
