/*
 * Sends a phone-change request from a caller-supplied map and the saved token, and tells the view
 * once it succeeds.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.UpdatePhoneinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class UpdatePhonePresenter extends HttpPresenter<UpdatePhoneinterface> {
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);

    public UpdatePhonePresenter(UpdatePhoneinterface updatePhoneinterface) {
        super(updatePhoneinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, UpdatePhoneinterface mIncite, BaseData baseBean) {
        // Runs on success without reading callFlag or the response body, so the view learns only
        // that the change went through.
        mIncite.updateChangePhone();
    }

    public void ChangePhone(Map<String, Object> map) {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().changePhone(UserSp.getInstance().getTO_KEN(), map);
        hunanNodateBeanHttpModel.doPost(call);
    }
}
