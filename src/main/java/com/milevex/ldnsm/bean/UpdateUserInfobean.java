package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Reply to a profile change; only code and msg are read.
 */
public class UpdateUserInfobean extends BaseData {
}
