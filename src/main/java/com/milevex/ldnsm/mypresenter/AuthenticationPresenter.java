/*
 * Posts the business information form with the stored user token and tells the view through
 * updateBusinessinfointerface when the success hook fires. The reply body is never read, and only
 * one request type passes through this presenter.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.Authenticationinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

/**
 *   商家认证
 */

public class AuthenticationPresenter extends HttpPresenter<Authenticationinterface> {

    /**
     * Used only to build and post the update call; its reply data is not read.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    public AuthenticationPresenter(Authenticationinterface authenticationinterface) {
        super(authenticationinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, Authenticationinterface mIncite, BaseData baseBean) {
        // The same view call is made for every successful reply, whatever the server returns.
        mIncite.updateBusinessinfointerface();
    }

    public void updateBusinessInfo(Map<String, Object> params){
        // Params are passed through unchanged, and the token is read from UserSp at call time.
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().PostupdateBusinessInfo(UserSp.getInstance().getTO_KEN(),params);
        hunanNodateBeanHttpModel.doPost(methodCall);
    }
}
