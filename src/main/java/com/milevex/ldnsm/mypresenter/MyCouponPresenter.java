/*
 * Loads the user's coupon list for a MyCouponinterface view. selectMyCoupon posts one unflagged
 * call that carries only the token, and success passes the coupon list to updateMyCouponList when
 * the data object is not null.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.MyCouponbean;
import com.milevex.ldnsm.myinterface.MyCouponinterface;

import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

public class MyCouponPresenter  extends HttpPresenter<MyCouponinterface> {
    public MyCouponPresenter(MyCouponinterface myCouponinterface) {
        super(myCouponinterface);
    }
    HttpModel<MyCouponbean> myCouponbeanHttpModel = new HttpModel<>(this);
    @Override
    protected void success(Call<BaseData> call, CallFlag flag, MyCouponinterface mIncite, BaseData baseBean) {
        MyCouponbean.DataBean dataBean = myCouponbeanHttpModel.getData().getData();
        // The coupon list itself is not checked, so it may reach the view as null.
        if (dataBean != null) {
            mIncite.updateMyCouponList(dataBean.getCouponList());
        }
    }

    public void selectMyCoupon() {
        // Takes no parameters, so the token from UserSp is the only input sent.
        Call<MyCouponbean> call = myCouponbeanHttpModel.netApi().selectMyCoupon(UserSp.getInstance().getTO_KEN());
        myCouponbeanHttpModel.doPost(call);

    }
}
