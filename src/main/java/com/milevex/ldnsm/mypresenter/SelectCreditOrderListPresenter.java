/*
 * Loads the credit order list for the given query parameters and the stored user token, then gives
 * the reply's data block to the view. SelectCreditOrderList posts the call through the model, and
 * success reads the result back from that model.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.CreditOrderListbean;
import com.milevex.ldnsm.myinterface.SelectCreditOrderListinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class SelectCreditOrderListPresenter extends HttpPresenter<SelectCreditOrderListinterface> {
    public SelectCreditOrderListPresenter(SelectCreditOrderListinterface selectCreditOrderListinterface) {
        super(selectCreditOrderListinterface);
    }
    HttpModel<CreditOrderListbean> creditOrderListbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, SelectCreditOrderListinterface mIncite, BaseData baseBean) {

        // The data block goes to updateCreditOrderList as is, so a reply without one reaches the
        // view as null.
        mIncite.updateCreditOrderList(creditOrderListbeanHttpModel.getData().getData());

    }
    public void SelectCreditOrderList(Map<String, Object> map) {

        Call<CreditOrderListbean> call = creditOrderListbeanHttpModel.
                netApi().selectCreditOrderList(UserSp.getInstance().getTO_KEN(), map);

        creditOrderListbeanHttpModel.doPost(call);
    }
}
