/*
 * Extends HttpIncite over BaseData with two callbacks: a no-data notice that a comment was added,
 * and a SelectServiceOrderDetailbean.DataBean model.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.SelectServiceOrderDetailbean;

public interface SelectServiceOrderDetailInterface extends HttpIncite<BaseData> {
    void updaaddServiceOrderCommentSuccess();
    void updateSelectServiceOrderDetail(SelectServiceOrderDetailbean.DataBean model);
}
