/*
 * Sends a repair order form with the stored user token and reports success to the view through
 * postSuccess. Only one request type goes through this presenter, so success needs no tag to tell
 * replies apart.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.AddRepairOrderinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

/**
 *  提交维修订单
 */

public class AddRepairOrderPresenter extends HttpPresenter<AddRepairOrderinterface> {
    /**
     * Shared model whose reply body this presenter never reads; it is used only to build and post
     * the call.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    public AddRepairOrderPresenter(AddRepairOrderinterface addRepairOrderinterface) {
        super(addRepairOrderinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, AddRepairOrderinterface mIncite, BaseData baseBean) {
        // The reply data is ignored; the view is told only that the order went through.
        mIncite.postSuccess();
    }
    public void addRepairOrder(Map<String, Object> params){
        // The token is read at call time from UserSp, and params go to the API unchanged.
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().addRepairOrder(UserSp.getInstance().getTO_KEN(),params);
        hunanNodateBeanHttpModel.doPost(methodCall);
    }
}
