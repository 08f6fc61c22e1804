/*
 * Declares no members, so it holds only the fields inherited from BaseData.
 */
package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

public class RepairOrderbean extends BaseData {
}
