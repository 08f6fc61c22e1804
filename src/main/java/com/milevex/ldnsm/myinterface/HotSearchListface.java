/*
 * Extends HttpIncite over BaseData with three callbacks. Hot-search entries and user-search
 * entries arrive as separate Lists of their own bean types, while goods results arrive as a whole
 * GoodsListbean.DataBean rather than as a list.
 */
package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.GoodsListbean;
import com.milevex.ldnsm.bean.HotSearchListbean;
import com.milevex.ldnsm.bean.UserSearchListbean;

import java.util.List;

public interface HotSearchListface extends HttpIncite<BaseData> {
    void updateHotSearchList(List<HotSearchListbean.DataBean.HotSearchListBean> hotSearchListBeanList);
    void updateUserSearchList(List<UserSearchListbean.DataBean.UserSearchListBean> userSearchListBeanList);
    void updateGoodsList(GoodsListbean.DataBean model);
}
