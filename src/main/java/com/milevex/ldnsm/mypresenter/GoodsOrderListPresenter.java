/*
 * Drives a goods order list screen: loading the list and cancelling, refunding or confirming an
 * order. Loading posts on the list model under flag "1", while the three actions share one
 * HunanNodateBean model under flags "2" to "4". success switches on the flag: for "1" it passes
 * the list data to the view, and for the others it only signals the view because their response
 * bodies are not read.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.GoodsOrderListbean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.GoodsOrderListinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class GoodsOrderListPresenter extends HttpPresenter<GoodsOrderListinterface> {
    public GoodsOrderListPresenter(GoodsOrderListinterface goodsOrderListinterface) {
        super(goodsOrderListinterface);
    }
    HttpModel<GoodsOrderListbean> goodsOrderListbeanHttpModel = new HttpModel<>(this);
    /**
     * The cancel, refund and confirm calls share this model, so in success it is the flag string,
     * not the model, that tells their results apart.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, GoodsOrderListinterface mIncite, BaseData baseBean) {
        switch (flag.flagString) {
            case "1":
                // The data object is passed on without a null check, so updateGoodsOrderList may
                // receive null.
                GoodsOrderListbean.DataBean dataBean = goodsOrderListbeanHttpModel.getData().getData();
                mIncite.updateGoodsOrderList(dataBean);
                break;
            case "2":
                mIncite.updatecancelGoodsOrder();
                break;
            case "3":
                mIncite.updateapplyRefundGoodsOrder();
                break;
            case "4":
                mIncite.updateconfirmGoodsOrder();
                break;
            // Flags "5" and "6" have no request method here and lead to no view call.
            case "5":

                break;
            case "6":

                break;
        }
    }

    public void selectGoodsOrderList(Map<String, Object> stringObjectMap) {
        Call<GoodsOrderListbean> call = goodsOrderListbeanHttpModel.netApi().selectGoodsOrderList(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        // Each action method below posts with its own flag; if two of them shared a flag, one
        // result would reach the wrong view method.
        goodsOrderListbeanHttpModel.doPost(call, "1");
    }

    public void cancelGoodsOrder(Map<String, Object> stringObjectMap) {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().cancelGoodsOrder(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        hunanNodateBeanHttpModel.doPost(call, "2");
    }

    public void applyRefundGoodsOrder(Map<String, Object> stringObjectMap) {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().applyRefundGoodsOrder(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        hunanNodateBeanHttpModel.doPost(call, "3");
    }

    public void confirmGoodsOrder(Map<String, Object> stringObjectMap) {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().confirmGoodsOrder(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        hunanNodateBeanHttpModel.doPost(call, "4");
    }
}
