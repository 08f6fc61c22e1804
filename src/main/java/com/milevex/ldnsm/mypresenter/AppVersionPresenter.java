/*
 * Asks the server for app version data using the stored token and passes the returned data section
 * to the view through updateAppVersion. Only one request type exists, so success has no tag
 * switch.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.AppVersionbean;
import com.milevex.ldnsm.myinterface.AppVersioninterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

/**
 *  更新
 */

public class AppVersionPresenter extends HttpPresenter<AppVersioninterface> {

    /**
     * Typed model whose data success reads back after the reply arrives.
     */
    HttpModel<AppVersionbean> appVersionbeanHttpModel = new HttpModel<>(this);
    public AppVersionPresenter(AppVersioninterface appVersioninterface) {
        super(appVersioninterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, AppVersioninterface mIncite, BaseData baseBean) {
        // The data section is taken from the model and handed to the view as it is, even when it
        // is null.
        AppVersionbean.DataBean dataBean =appVersionbeanHttpModel.getData().getData();
        mIncite.updateAppVersion(dataBean);
    }
    public void selectAppVersion(Map<String, Object> params){
        // Params and the token read at call time from UserSp go straight to the API method.
        Call<AppVersionbean> methodCall = appVersionbeanHttpModel.netApi().selectAppVersion(UserSp.getInstance().getTO_KEN(),params);
        appVersionbeanHttpModel.doPost(methodCall);
    }
}
