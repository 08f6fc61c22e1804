/*
 * Extends HttpIncite over BaseData and adds getCodesuccess, a callback that carries no data.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface AlterCodeinterface extends HttpIncite<BaseData> {
    void  getCodesuccess();
}
