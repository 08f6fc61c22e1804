package com.milevex.ldnsm.myinterface;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;
import com.milevex.ldnsm.bean.MyCollectionbean;

import java.util.List;

public interface MyCollectioninterface extends HttpIncite<BaseData> {
    /**
     * Note the argument order: list first, then limitTime as a String.
     */
    void updateCollectionList(List<MyCollectionbean.DataBean.CollectionListBean> list,String limitTime);
}
