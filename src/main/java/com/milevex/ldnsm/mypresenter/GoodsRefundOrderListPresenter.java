/*
 * Loads the refund order list for a GoodsRefundOrderListInterface view. selectGoodsRefundOrderList
 * posts one unflagged call, and success hands the model's data straight to
 * updateGoodsRefundOrderList.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.GoodsRefundOrderListbean;
import com.milevex.ldnsm.myinterface.GoodsRefundOrderListInterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class GoodsRefundOrderListPresenter extends HttpPresenter<GoodsRefundOrderListInterface> {
    public GoodsRefundOrderListPresenter(GoodsRefundOrderListInterface goodsRefundOrderListInterface) {
        super(goodsRefundOrderListInterface);
    }

    HttpModel<GoodsRefundOrderListbean> goodsRefundOrderListbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, GoodsRefundOrderListInterface mIncite, BaseData baseBean) {
        // No null check is made here, so the view receives whatever data the model holds, null
        // included.
        mIncite.updateGoodsRefundOrderList(goodsRefundOrderListbeanHttpModel.getData().getData());
    }

    public void selectGoodsRefundOrderList(Map<String, Object> stringObjectMap) {
        // The parameters come from the caller's map, and the token is read from UserSp on each
        // call.
        Call<GoodsRefundOrderListbean> call = goodsRefundOrderListbeanHttpModel.netApi().selectGoodsRefundOrderList(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        goodsRefundOrderListbeanHttpModel.doPost(call);
    }
}
