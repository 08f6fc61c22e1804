/*
 * Drives a product detail screen with three requests: product detail, system settings for a
 * service phone number, and add-to-cart. Each request posts through its own model with the tag
 * "1", "2" or "3", and success switches on that tag to call the matching view method. The settings
 * request is skipped when no token is stored. The detail and settings replies go to the view only
 * when their data section is not null.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.GoodsDetailbean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.SelectSystemSettingbean;
import com.milevex.ldnsm.myinterface.GoodsDetailinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

/**
 *  商品详情
 */

public class GoodsDetailPresenter extends HttpPresenter<GoodsDetailinterface> {

    /**
     * Typed model read back in the "1" branch for the product detail.
     */
    HttpModel<GoodsDetailbean> goodsDetailbeanHttpModel = new HttpModel<>(this);
    /**
     * Typed model read back in the "2" branch for the service phone number.
     */
    HttpModel<SelectSystemSettingbean> selectSystemSettingbeanHttpModel = new HttpModel<>(this);
    /**
     * Add-to-cart model; its reply body is never read.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    public GoodsDetailPresenter(GoodsDetailinterface goodsDetailinterface) {
        super(goodsDetailinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, GoodsDetailinterface mIncite, BaseData baseBean) {
        // Tags match the second doPost argument: "1" detail, "2" settings, "3" cart; any other tag
        // is ignored.
        switch (flag.flagString) {
            case "1":{
                GoodsDetailbean.DataBean  dataBean = goodsDetailbeanHttpModel.getData().getData();
                if (dataBean!=null){
                    mIncite.updateGoodsDetail(dataBean);
                }
            }break;
            case "2":{
                SelectSystemSettingbean.DataBean  dataBean = selectSystemSettingbeanHttpModel.getData().getData();
                if (dataBean!=null){
                    // Only the custom_phone field of the settings data is passed to the view.
                    mIncite.updateCustom_phone(dataBean.getCustom_phone());
                }
            }break;
            case "3":{
                // Success alone is reported; the cart reply carries nothing that is used here.
                mIncite.addUserCartSuccess();
            }break;
        }
    }
    public void selectGoodsDetail(Map<String, Object> params){
        Call<GoodsDetailbean> methodCall = goodsDetailbeanHttpModel.netApi().selectGoodsDetail(UserSp.getInstance().getTO_KEN(),params);
        // Tag "1" routes this reply to the detail branch.
        goodsDetailbeanHttpModel.doPost(methodCall,"1");
    }
    public void getselectSystemSetting(){
        String token = UserSp.getInstance().getTO_KEN();
        // With a null or empty token the method returns before building any call, so the view's
        // phone number is not updated.
        if (token==null||token.equals("")){
            return;
        }
        Call<SelectSystemSettingbean> methodCall = selectSystemSettingbeanHttpModel.netApi().selectSystemSetting(token);
        // Uses the token it has already checked; tag "2" routes the reply to the settings branch.
        selectSystemSettingbeanHttpModel.doPost(methodCall,"2");
    }
    public void addUserCart(Map<String, Object> params){
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().addUserCart(UserSp.getInstance().getTO_KEN(),params);
        // Tag "3" routes this reply to the add-to-cart branch.
        hunanNodateBeanHttpModel.doPost(methodCall,"3");
    }
}
