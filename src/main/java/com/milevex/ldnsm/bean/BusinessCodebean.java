package com.milevex.ldnsm.bean;

import com.milevex.ldnsm.base.BaseData;

/**
 * Reply to changing the enterprise code; only code and msg are read.
 */
public class BusinessCodebean extends BaseData {
}
