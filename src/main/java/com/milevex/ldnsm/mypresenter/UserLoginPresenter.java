/*
 * Posts a login request built from a caller-supplied map and passes the returned login data to the
 * view.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.bean.UserLoginbean;
import com.milevex.ldnsm.myinterface.UserLogininterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class UserLoginPresenter extends HttpPresenter<UserLogininterface> {

    HttpModel<UserLoginbean> userLoginbeanHttpModel = new HttpModel<>(this);

    public UserLoginPresenter(UserLogininterface userLogininterface) {
        super(userLogininterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, UserLogininterface mIncite, BaseData baseBean) {
        // The request is untagged, so callFlag is ignored. A null data block means updateLogin is
        // never called.
        UserLoginbean.DataBean dataBean = userLoginbeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateLogin(dataBean);
        }
    }

    public void toLogin(Map<String, Object> map) {
        // No saved token is sent here; the map alone forms the request body.
        Call<UserLoginbean> call = userLoginbeanHttpModel.netApi().PostUserLogin(map);
        userLoginbeanHttpModel.doPost(call);
    }


}
