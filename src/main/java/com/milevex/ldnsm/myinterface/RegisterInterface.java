/*
 * Extends HttpIncite over BaseData with one callback that delivers a Registerbean.DataBean model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.Registerbean;

public interface RegisterInterface extends HttpIncite<BaseData> {
    void  updateRegister(Registerbean.DataBean model);
}
