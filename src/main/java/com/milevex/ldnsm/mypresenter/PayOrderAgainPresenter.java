/*
 * Sends a pay-order-again request with the stored user token plus caller-supplied parameters, then
 * forwards the reply's inner data block to the view. payOrderAgain builds the Retrofit call from
 * the model's netApi and posts it through that model, and success later reads the result back from
 * the same model rather than from its baseBean argument.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.PayOrderAgainbean;
import com.milevex.ldnsm.myinterface.PayOrderAgaininterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class PayOrderAgainPresenter extends HttpPresenter<PayOrderAgaininterface> {
    public PayOrderAgainPresenter(PayOrderAgaininterface payOrderAgaininterface) {
        super(payOrderAgaininterface);
    }
    /**
     * Java assigns this field only after the superclass constructor returns, so it is still null
     * while HttpPresenter's constructor runs.
     */
    HttpModel<PayOrderAgainbean> payOrderAgainbeanHttpModel = new HttpModel<>(this);
    @Override
    protected void success(Call<BaseData> call, CallFlag flag, PayOrderAgaininterface mIncite, BaseData baseBean) {
        PayOrderAgainbean.DataBean dataBean=  payOrderAgainbeanHttpModel.getData().getData();
        // A reply without a data block produces no view callback at all.
        if(dataBean!=null){
            mIncite.updatePayOrderAgain(dataBean);
        }

    }
    public void payOrderAgain(Map<String, Object> map) {

        Call<PayOrderAgainbean> call = payOrderAgainbeanHttpModel.
                netApi().payOrderAgain(UserSp.getInstance().getTO_KEN(), map);

        payOrderAgainbeanHttpModel.doPost(call);
    }
}
