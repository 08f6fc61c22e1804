/*
 * Requests a usable list for the current user with only the saved token, and hands the coupon list
 * from the response to the view.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.UsefulListbean;
import com.milevex.ldnsm.myinterface.UsefulListinerface;

import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

public class UsefulListPresenter extends HttpPresenter<UsefulListinerface> {
    HttpModel<UsefulListbean> usefulListbeanHttpModel = new HttpModel<>(this);

    public UsefulListPresenter(UsefulListinerface usefulListinerface) {
        super(usefulListinerface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, UsefulListinerface mIncite, BaseData baseBean) {
        // There is no tag, so callFlag is unused. getCouponList() is forwarded as returned, while
        // a null data block skips the view.
        UsefulListbean.DataBean dataBean = usefulListbeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateUsefulList(dataBean.getCouponList());
        }
    }

    public void selectUsefulList() {
        Call<UsefulListbean> call = usefulListbeanHttpModel.netApi().selectUsefulList(UserSp.getInstance().getTO_KEN());
        usefulListbeanHttpModel.doPost(call);
    }
}
