/*
 * Loads the user's collection list for a MyCollectioninterface view. selectMyCollection posts one
 * unflagged call with the caller's map, and success passes the list and the limit time from the
 * data object to updateCollectionList when that object is not null.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.MyCollectionbean;
import com.milevex.ldnsm.myinterface.MyCollectioninterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class MyCollectionPresenter extends HttpPresenter<MyCollectioninterface> {
    public MyCollectionPresenter(MyCollectioninterface myCollectioninterface) {
        super(myCollectioninterface);
    }

    HttpModel<MyCollectionbean> myCollectionbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, MyCollectioninterface mIncite, BaseData baseBean) {
        // No flag is checked because this presenter makes only this one kind of request.
        MyCollectionbean.DataBean dataBean = myCollectionbeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateCollectionList(dataBean.getCollectionList(),dataBean.getLimitTime());
        }
    }

    public void selectMyCollection(Map<String, Object> map){
        // The map is sent unchanged as the request parameters, with the token read from UserSp at
        // call time.
        Call<MyCollectionbean> call = myCollectionbeanHttpModel.netApi().selectMyCollection(UserSp.getInstance().getTO_KEN(), map);
        myCollectionbeanHttpModel.doPost(call);
    }
}
