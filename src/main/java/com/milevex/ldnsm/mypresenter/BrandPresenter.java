/*
 * Loads the car category list with only the stored user token and passes that list, taken out of
 * the reply's data section, to the view. Nothing is sent to the view when the data section is
 * null.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.Brandbean;
import com.milevex.ldnsm.myinterface.Brandinterface;

import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

public class BrandPresenter extends HttpPresenter<Brandinterface> {

    /**
     * Typed model that success reads back to get the category list.
     */
    HttpModel<Brandbean> brandbeanHttpModel = new HttpModel<>(this);
    public BrandPresenter(Brandinterface brandinterface) {
        super(brandinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, Brandinterface mIncite, BaseData baseBean) {
        // Only getCarCategoryList is passed on; other fields of the data section are not used.
        Brandbean.DataBean  dataBean = brandbeanHttpModel.getData().getData();
        if (dataBean!=null){
            mIncite.updateBrandList(dataBean.getCarCategoryList());
        }
    }
    public void selectCarCategoryList(){
        // The request carries nothing but the token; there are no params.
        Call<Brandbean> methodCall = brandbeanHttpModel.netApi().selectCarCategoryList(UserSp.getInstance().getTO_KEN());
        brandbeanHttpModel.doPost(methodCall);
    }
}
