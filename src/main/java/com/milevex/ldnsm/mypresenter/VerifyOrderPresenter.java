/*
 * Fetches the user's default address for order confirmation using the saved token, and passes the
 * returned address data to the view.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;
import com.milevex.ldnsm.myinterface.VerifyOrderInterface;

import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

public class VerifyOrderPresenter extends HttpPresenter<VerifyOrderInterface> {

    HttpModel<SelectDefaultAddressbean> selectDefaultAddressbeanHttpModel = new HttpModel<>(this);

    public VerifyOrderPresenter(VerifyOrderInterface verifyOrderInterface) {
        super(verifyOrderInterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, VerifyOrderInterface mIncite, BaseData baseBean) {
        // Only tag "1" is sent by this presenter, so the switch has a single branch.
        switch (callFlag.flagString) {
            case "1":
                SelectDefaultAddressbean.DataBean dataBean = selectDefaultAddressbeanHttpModel.getData().getData();
                // dataBean is forwarded even when null, so updateSelectDefaultAddress must handle
                // a missing address.
                mIncite.updateSelectDefaultAddress(dataBean);
                break;
        }
    }

    //    获取默认地址
    public void SelectDefaultAddress() {
        // The token is read from UserSp as is, with no empty check before the request.
        Call<SelectDefaultAddressbean> call = selectDefaultAddressbeanHttpModel.netApi().PostselectDefaultAddress(UserSp.getInstance().getTO_KEN());
        selectDefaultAddressbeanHttpModel.doPost(call, "1");
    }


}
