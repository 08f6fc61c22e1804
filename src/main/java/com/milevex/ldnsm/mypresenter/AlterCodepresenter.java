/*
 * Requests an SMS verification code by posting the caller's params, without any stored user token,
 * and notifies the view through getCodesuccess when the success hook fires.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.AlterCodeinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

/**
 *    发送短信验证码
 */

public class AlterCodepresenter extends HttpPresenter<AlterCodeinterface> {

    /**
     * Only this model is used; its reply body is never read.
     */
    private HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    public AlterCodepresenter(AlterCodeinterface alterCodeinterface) {
        super(alterCodeinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, AlterCodeinterface mIncite, BaseData baseBean) {
            // The reply content is not looked at; any success is reported the same way.
            mIncite.getCodesuccess();
    }
    public void getCode(Map<String, Object> params){
        // Unlike the token-bearing calls in the other presenters, PostsendSms takes only the
        // params map.
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().PostsendSms(params);
        hunanNodateBeanHttpModel.doPost(methodCall);
    }
}
