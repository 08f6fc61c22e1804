/*
 * Fetches refund order detail for the parameters in the map, sending the stored user token with
 * them, and passes the reply's data block to the view. selectRefundOrderListDetail posts a call
 * built by the model, and success pulls the parsed body back from that same model once the call
 * returns.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.RefundOrderListDetailbean;
import com.milevex.ldnsm.myinterface.RefundOrderListDetailInterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class RefundOrderListDetailPresenter extends HttpPresenter<RefundOrderListDetailInterface> {
    public RefundOrderListDetailPresenter(RefundOrderListDetailInterface refundOrderListDetailInterface) {
        super(refundOrderListDetailInterface);
    }
    HttpModel<RefundOrderListDetailbean> refundOrderListDetailbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, RefundOrderListDetailInterface mIncite, BaseData baseBean) {
        // The data block is passed on as is, so a reply without one reaches
        // updateRefundOrderListDetail as null, and the view must accept null.
        RefundOrderListDetailbean.DataBean dataBean=refundOrderListDetailbeanHttpModel.getData().getData();
        mIncite.updateRefundOrderListDetail(dataBean);

    }
    public void selectRefundOrderListDetail(Map<String, Object> map) {

        // The token goes as its own argument, while the map carries the remaining request fields.
        Call<RefundOrderListDetailbean> call = refundOrderListDetailbeanHttpModel.
                netApi().selectRefundOrderListDetail(UserSp.getInstance().getTO_KEN(), map);

        refundOrderListDetailbeanHttpModel.doPost(call);
    }
}
