/*
 * Extends HttpIncite over BaseData with one callback that hands an AppVersionbean.DataBean to the
 * implementer.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.AppVersionbean;

public interface AppVersioninterface extends HttpIncite<BaseData> {
    void  updateAppVersion(AppVersionbean.DataBean model);
}
