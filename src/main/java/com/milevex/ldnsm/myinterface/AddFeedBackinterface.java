/*
 * Adds no methods of its own; it only fixes HttpIncite's type parameter to BaseData for
 * implementers.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

public interface AddFeedBackinterface extends HttpIncite<BaseData> {
}
