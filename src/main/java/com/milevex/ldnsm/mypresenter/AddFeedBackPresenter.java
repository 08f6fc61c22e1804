/*
 * Submits a feedback form to the server with the stored user token, then shows a confirmation
 * toast and closes the hosting Activity when the base presenter's success hook fires. The Activity
 * is kept only so that success can finish it, so it should be the screen that owns this presenter.
 */
package com.milevex.ldnsm.mypresenter;

import android.app.Activity;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.AddFeedBackinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

import toast.XToast;

/**
 *  意见反馈
 */

public class AddFeedBackPresenter extends HttpPresenter<AddFeedBackinterface> {

    /**
     * Built in the constructor with this presenter as its owner; it creates the API call and posts
     * it.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel;
    Activity activity;

    public AddFeedBackPresenter(Activity activity,AddFeedBackinterface addFeedBackinterface) {
        super(addFeedBackinterface);
        this.activity = activity;
        hunanNodateBeanHttpModel = new HttpModel<HunanNodateBean>(this);
    }

    /**
     * The params map goes to the API method unchanged, and the token is read from UserSp on every
     * call, so a token stored after construction is still used.
     */
    public void addFeedBack(Map<String, Object> params){
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().postAddFeedBack(UserSp.getInstance().getTO_KEN(),params);
        hunanNodateBeanHttpModel.doPost(methodCall);
    }
    @Override
    protected void success(Call<BaseData> call, CallFlag flag, AddFeedBackinterface mIncite, BaseData baseBean) {
        XToast.make("添加成功").show();
        // The screen closes only from the success hook, after the toast has been queued.
        activity.finish();
    }
}
