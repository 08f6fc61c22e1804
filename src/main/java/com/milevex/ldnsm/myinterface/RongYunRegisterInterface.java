/*
 * Extends HttpIncite over BaseData with one callback that passes a token String.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface RongYunRegisterInterface extends HttpIncite<BaseData> {
    void  updateRongYunToken(String token);
}
