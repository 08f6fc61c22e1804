/*
 * Reads the user's profile and sends profile updates. The read uses its own model tagged "1"; the
 * update uses another tagged "2". success matches those tags: it passes the profile data for "1",
 * and only a success signal for "2".
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.UpdateUserInfobean;
import com.milevex.ldnsm.bean.UserInfobean;
import com.milevex.ldnsm.myinterface.UserInfointerface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class UserInfoPresenter extends HttpPresenter<UserInfointerface> {
    HttpModel<UserInfobean> userInfobeanHttpModel = new HttpModel<>(this);
    /**
     * The typed update result is kept by this model but never read in success.
     */
    HttpModel<UpdateUserInfobean> updateUserInfobeanHttpModel = new HttpModel<>(this);

    public UserInfoPresenter(UserInfointerface userInfointerface) {
        super(userInfointerface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, UserInfointerface mIncite, BaseData baseBean) {
        switch (callFlag.flagString) {
            case "1":
                UserInfobean.DataBean dataBean = userInfobeanHttpModel.getData().getData();
                if (dataBean != null) {
                    // Skipped when the data block is null, so the view keeps no record of an empty
                    // profile response.
                    mIncite.updateUserInfo(dataBean);
                }
                break;
            case "2":
                // Only completion is reported; any data in the update response is not passed on.
                mIncite.updateUserSuccess();
                break;
        }
    }

    //获取用户信息
    public void selecUserInfo() {
        Call<UserInfobean> call = userInfobeanHttpModel.netApi().selecUserInfo(UserSp.getInstance().getTO_KEN());
        userInfobeanHttpModel.doPost(call, "1");
    }

    //修改用户信息
    public void updateUserInfo(Map<String, Object> map) {
        // The map carries the changed profile fields as given by the caller.
        Call<UpdateUserInfobean> call = updateUserInfobeanHttpModel.netApi().updateUserInfo(UserSp.getInstance().getTO_KEN(), map);
        updateUserInfobeanHttpModel.doPost(call, "2");

    }
}
