/*
 * Fetches pre-cart data for the current user with only the saved token, and passes the response
 * data to the view.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.UserPreCartbean;
import com.milevex.ldnsm.myinterface.UserPreCartinterface;

import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

public class UserPreCartPresenter extends HttpPresenter<UserPreCartinterface> {

    HttpModel<UserPreCartbean> userPreCartbeanHttpModel = new HttpModel<>(this);

    public UserPreCartPresenter(UserPreCartinterface userPreCartinterface) {
        super(userPreCartinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, UserPreCartinterface mIncite, BaseData baseBean) {
        // The request is untagged, so callFlag is unused. A null data block skips the view call.
        UserPreCartbean.DataBean dataBean = userPreCartbeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateUserPreCart(dataBean);
        }
    }

    public void selectUserPreCart() {
        Call<UserPreCartbean> call = userPreCartbeanHttpModel.netApi().selectUserPreCart(UserSp.getInstance().getTO_KEN());
        userPreCartbeanHttpModel.doPost(call);
    }
}
