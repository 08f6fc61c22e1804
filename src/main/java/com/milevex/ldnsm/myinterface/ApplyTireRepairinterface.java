/*
 * Extends HttpIncite over BaseData with two callbacks: one receives an
 * ApplyTireRepairbean.DataBean, and the other, updateApplyTireRepairCheck, carries no data.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.ApplyTireRepairbean;

public interface ApplyTireRepairinterface extends HttpIncite<BaseData> {
    void  updateApplyTireRepair(ApplyTireRepairbean.DataBean model);
    void  updateApplyTireRepairCheck();
}
