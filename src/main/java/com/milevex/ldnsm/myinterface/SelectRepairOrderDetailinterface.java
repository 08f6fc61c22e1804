/*
 * Extends HttpIncite over BaseData with two callbacks: one passes orderStatus as an int, and the
 * other is a no-data evaluation notice.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface SelectRepairOrderDetailinterface extends HttpIncite<BaseData> {
    void  updateorderStatus(int orderStatus);
    void  updateevaluateRepairOrder();
}
