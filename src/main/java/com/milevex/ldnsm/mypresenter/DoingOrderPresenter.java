/*
 * Loads the current order for the stored user token and passes the reply's data section to the
 * view through updateDoingOrder. No request is made when the token is null or empty, and the view
 * is not called when the data section is null.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.DoingOrderbean;
import com.milevex.ldnsm.myinterface.DoingOrderinterface;

import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

/**
 *    当前订单
 */

public class DoingOrderPresenter extends HttpPresenter<DoingOrderinterface> {


    /**
     * Typed model whose data success reads back once the reply has arrived.
     */
    HttpModel<DoingOrderbean> doingOrderbeanHttpModel = new HttpModel<>(this);
    public DoingOrderPresenter(DoingOrderinterface doingOrderinterface) {
        super(doingOrderinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, DoingOrderinterface mIncite, BaseData baseBean) {
        // The data is read from the model, not from baseBean; a null data section leaves the view
        // unchanged.
        DoingOrderbean.DataBean dataBean = doingOrderbeanHttpModel.getData().getData();
        if (dataBean!=null){
            mIncite.updateDoingOrder(dataBean);
        }
    }

    public void SelectDoingOrderbean(){
        String token = UserSp.getInstance().getTO_KEN();
        // With a null or empty token the method returns at once, so no call is made and the view
        // gets no update.
        if (token==null||token.equals("")){
            return;
        }
        // The token is read from UserSp a second time here, after the check has passed.
        Call<DoingOrderbean> methodCall = doingOrderbeanHttpModel.netApi().SelectDoingOrderbean(UserSp.getInstance().getTO_KEN());
        doingOrderbeanHttpModel.doPost(methodCall);
    }
}
