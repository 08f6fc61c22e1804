/*
 * Loads the detail of one goods order for a GoodsOrderDetailinterface view. selectGoodsOrderDetail
 * posts one call on the single model without a flag, and success reads that model's data and
 * passes it to updateGoodsOrderDetail when it is not null.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.GoodsOrderDetailbean;
import com.milevex.ldnsm.myinterface.GoodsOrderDetailinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class GoodsOrderDetailPresenter extends HttpPresenter<GoodsOrderDetailinterface> {
    public GoodsOrderDetailPresenter(GoodsOrderDetailinterface goodsOrderDetailinterface) {
        super(goodsOrderDetailinterface);
    }

    HttpModel<GoodsOrderDetailbean> goodsOrderDetailbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, GoodsOrderDetailinterface mIncite, BaseData baseBean) {
        // With one model and no flag, success does not check the flag and treats every success as
        // a detail response.
        GoodsOrderDetailbean.DataBean dataBean = goodsOrderDetailbeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateGoodsOrderDetail(dataBean);
        }
    }

    public void selectGoodsOrderDetail(Map<String, Object> stringObjectMap) {
        // The caller's map is sent unchanged, with the token read from UserSp.
        Call<GoodsOrderDetailbean> call = goodsOrderDetailbeanHttpModel.netApi().selectGoodsOrderDetail(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        goodsOrderDetailbeanHttpModel.doPost(call);
    }

}
