/*
 * Fetches a goods list and an advertisement list for a GoodsListinterface view and hands each
 * result to it. getGoodsList posts on one model under flag "1", and selectAdvertisementList posts
 * on another under flag "2". success switches on that flag, reads the matching model's data and
 * calls the matching update method.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.AdvertisementListbean;
import com.milevex.ldnsm.bean.GoodsListbean;
import com.milevex.ldnsm.myinterface.GoodsListinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class GoodsListPresenter extends HttpPresenter<GoodsListinterface> {
    public GoodsListPresenter(GoodsListinterface goodsListinterface) {
        super(goodsListinterface);
    }

    /**
     * Each model is built with this presenter, and success later reads a result from the same
     * model that posted the call, so a request and its read must use one model.
     */
    HttpModel<GoodsListbean> goodsListbeanHttpModel = new HttpModel<>(this);
    HttpModel<AdvertisementListbean> advertisementListbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, GoodsListinterface mIncite, BaseData baseBean) {
        // Flag "1" reads the goods model and "2" the advertisement model; a null data object skips
        // the view call, and any other flag does nothing.
        switch (flag.flagString) {
            case "1":
                GoodsListbean.DataBean dataBeanG = goodsListbeanHttpModel.getData().getData();
                if (dataBeanG != null) {
                    mIncite.updateGoodsList(dataBeanG);
                }
                break;
            case "2":
                AdvertisementListbean.DataBean dataBeanA = advertisementListbeanHttpModel.getData().getData();
                if (dataBeanA != null) {
                    mIncite.updateAdvertisementList(dataBeanA);
                }
                break;
        }
    }

    public void getGoodsList(Map<String, Object> stringObjectMap) {
        // The map is sent as the request parameters, along with the value of
        // UserSp.getInstance().getTO_KEN() read at call time.
        Call<GoodsListbean> call = goodsListbeanHttpModel.netApi().selectGoodsList(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        goodsListbeanHttpModel.doPost(call, "1");
    }

    public void selectAdvertisementList() {
        Call<AdvertisementListbean> call = advertisementListbeanHttpModel.netApi().selectAdvertisementList(UserSp.getInstance().getTO_KEN());
        advertisementListbeanHttpModel.doPost(call, "2");
    }

}
