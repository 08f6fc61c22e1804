/*
 * Posts a new password using only the form params, without any stored token, then shows a toast
 * and calls the view's updateSuccess when the success hook fires. The reply body is not read.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.ForgetPasswordinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

import toast.XToast;

/**
 *   忘记密码
 */

public class ForgetPasswordPsesenter extends HttpPresenter<ForgetPasswordinterface> {
    /**
     * Used only to build and post the password call; its reply data is not inspected.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    public ForgetPasswordPsesenter(ForgetPasswordinterface forgetPasswordinterface) {
        super(forgetPasswordinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, ForgetPasswordinterface mIncite, BaseData baseBean) {
        // The toast is shown before the view is told, so the message still appears if the view
        // then closes itself.
        XToast.make("修改成功").show();
        mIncite.updateSuccess();
    }
    public void postNewPassword(Map<String ,Object> params){
        // PostPassword takes only params; no token is added, unlike most requests in these
        // presenters.
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().PostPassword(params);
        hunanNodateBeanHttpModel.doPost(methodCall);

    }
}
