package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.GoodsCommenbean;

import java.util.List;

public interface GoodsCommeninterface extends HttpIncite<BaseData> {
    /**
     * limitTime arrives as a String, not a number, before the list.
     */
    void  updateGoodsCommenList(String limitTime,List<GoodsCommenbean.DataBean.CommentListBean> list);
}
