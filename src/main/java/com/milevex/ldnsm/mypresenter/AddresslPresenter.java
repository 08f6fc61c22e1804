/*
 * Adds, updates and loads the detail of a user address, each request carrying the stored token.
 * The three request methods tag their posts "1", "2" and "3", and success switches on that tag to
 * call the matching view method. Add and update share one model because neither reply body is
 * read. The detail request uses its own typed model, whose data success reads back.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.SelectAddressDetaibean;
import com.milevex.ldnsm.myinterface.Addresslinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

/**
 *   地址添加、修改与详情
 */

public class AddresslPresenter extends HttpPresenter<Addresslinterface> {



    /**
     * Shared by add and update; neither reply body is read, so one untyped-result model serves
     * both.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);
    /**
     * Kept separate because success reads its typed detail data back for tag "3".
     */
    HttpModel<SelectAddressDetaibean> selectAddressDetaibeanHttpModel = new HttpModel<>(this);
    public AddresslPresenter(Addresslinterface addresslinterface) {
        super(addresslinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, Addresslinterface mIncite, BaseData baseBean) {
        // The cases match the tags passed to doPost below: "1" add, "2" update, "3" detail; any
        // other tag does nothing.
        switch (flag.flagString){
            case "1":{
                mIncite.updateaddUserAddress();
            }break;
            case "2":{
                mIncite.updateupdateUserAddress();
            }break;
            case "3":{
                // The detail is read from the model, not from baseBean; when the data section is
                // null the view is not called.
                SelectAddressDetaibean.DataBean dataBean = selectAddressDetaibeanHttpModel.getData().getData();
                if (dataBean!=null){
                    mIncite.updateSelectAddressDetai(dataBean);
                }
            }break;
        }
    }
    public void PostaddUserAddress(Map<String, Object> params){
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().addUserAddress(UserSp.getInstance().getTO_KEN(),params);
        // Tag "1" sends this reply to the add branch of success.
        hunanNodateBeanHttpModel.doPost(methodCall,"1");
    }
    public void PostupdateUserAddress(Map<String, Object> params){
        Call<HunanNodateBean> methodCall = hunanNodateBeanHttpModel.netApi().updateUserAddress(UserSp.getInstance().getTO_KEN(),params);
        // Tag "2" sends this reply to the update branch of success.
        hunanNodateBeanHttpModel.doPost(methodCall,"2");
    }
    public void SelectAddressDetail(Map<String, Object> params){
        Call<SelectAddressDetaibean> methodCall = selectAddressDetaibeanHttpModel.netApi().selectAddressDetai(UserSp.getInstance().getTO_KEN(),params);
        // Tag "3" makes success read this model's data and pass the address detail to the view.
        selectAddressDetaibeanHttpModel.doPost(methodCall,"3");
    }
}
