/*
 * Handles two requests for a repair order: loading its detail and submitting an evaluation. Each
 * request has its own model and flag, "1" for detail and "2" for evaluation, and the shared
 * success callback switches on the flag. For the detail, only the order_status field reaches the
 * view. For the evaluation, the reply body is not read; the callback only signals completion.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.SelectRepairOrderDetailbean;
import com.milevex.ldnsm.myinterface.SelectRepairOrderDetailinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class SelectRepairOrderDetailPresenter extends HttpPresenter<SelectRepairOrderDetailinterface> {
    public SelectRepairOrderDetailPresenter(SelectRepairOrderDetailinterface selectRepairOrderDetailinterface) {
        super(selectRepairOrderDetailinterface);
    }
    HttpModel<SelectRepairOrderDetailbean> selectRepairOrderDetailbeanHttpModel = new HttpModel<>(this);
    /**
     * This model is used only for the evaluation post, and its reply content is never inspected.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    @Override
    protected void success(Call<BaseData> call, CallFlag flag, SelectRepairOrderDetailinterface mIncite, BaseData baseBean) {
        switch (flag.flagString) {
            case "1":
                SelectRepairOrderDetailbean.DataBean dataBean = selectRepairOrderDetailbeanHttpModel.getData().getData();
                // When the detail reply has no data block, updateorderStatus is not called.
                if (dataBean != null) {
                    mIncite.updateorderStatus(dataBean.getOrder_status());
                }
                break;
            case "2":
                mIncite.updateevaluateRepairOrder();
                break;
        }

    }


    public void SelectRepairOrderDetail(Map<String, Object> map) {

        Call<SelectRepairOrderDetailbean> call = selectRepairOrderDetailbeanHttpModel.
                netApi().selectRepairOrderDetail(UserSp.getInstance().getTO_KEN(), map);

        selectRepairOrderDetailbeanHttpModel.doPost(call, "1");
    }

    public void evaluateRepairOrder(Map<String, Object> map) {

        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.
                netApi().evaluateRepairOrder(UserSp.getInstance().getTO_KEN(), map);

        // Flag "2" makes success call updateevaluateRepairOrder.
        hunanNodateBeanHttpModel.doPost(call,"2");
    }

}
