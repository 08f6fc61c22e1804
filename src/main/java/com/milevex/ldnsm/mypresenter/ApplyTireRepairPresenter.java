/*
 * Handles two tire repair requests, an application and a check, both sent with the stored user
 * token. The application is tagged "1" and its typed data is passed to the view. The check is
 * tagged "2" and reports only that it finished. Each request uses its own model, and success tells
 * them apart by the tag.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.ApplyTireRepairbean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.ApplyTireRepairinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

/**
 *  轮胎维修申请
 */

public class ApplyTireRepairPresenter extends HttpPresenter<ApplyTireRepairinterface> {

    /**
     * Typed model for the application, whose data success passes to the view.
     */
    HttpModel<ApplyTireRepairbean> applyTireRepairbeanHttpModel = new HttpModel<>(this);
    /**
     * Model for the check request, whose reply body is not read.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    public ApplyTireRepairPresenter(ApplyTireRepairinterface applyTireRepairinterface) {
        super(applyTireRepairinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, ApplyTireRepairinterface mIncite, BaseData baseBean) {
        // The tag is the second argument given to doPost in the request methods below.
        switch (flag.flagString) {
            case "1":{
                // The data section goes to the view without a null check.
                mIncite.updateApplyTireRepair(applyTireRepairbeanHttpModel.getData().getData());
            }break;
            case "2":{
                mIncite.updateApplyTireRepairCheck();
            }
        }
    }
    public void applyTireRepair(Map<String, Object> params){
        Call<ApplyTireRepairbean> methodCall = applyTireRepairbeanHttpModel.netApi().applyTireRepair(UserSp.getInstance().getTO_KEN(),params);
        // Tag "1" routes this reply to the branch that forwards the application data.
        applyTireRepairbeanHttpModel.doPost(methodCall,"1");
    }
    public void applyTireRepairCheck(Map<String, Object> params){
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().applyTireRepairCheck(UserSp.getInstance().getTO_KEN(),params);
        // Tag "2" routes this reply to the branch that only signals completion.
        hunanNodateBeanHttpModel.doPost(methodCall,"2");
    }
}
