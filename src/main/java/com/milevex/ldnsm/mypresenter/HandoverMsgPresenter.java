/*
 * Loads a trade message list for a HandoverMsginterface view. selectTradeList posts one unflagged
 * call with the caller's map and the token. success unwraps the data object to its message list
 * and passes that list to updateTradeList, which happens only when both levels are present.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HandoverMsgbean;
import com.milevex.ldnsm.myinterface.HandoverMsginterface;

import fjyj.mvp.base.CallFlag;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class HandoverMsgPresenter extends HttpPresenter<HandoverMsginterface> {
    public HandoverMsgPresenter(HandoverMsginterface handoverMsginterface) {
        super(handoverMsginterface);
    }

    HttpModel<HandoverMsgbean> handoverMsgbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, HandoverMsginterface mIncite, BaseData baseBean) {

        // A missing data object or message list skips the view update.
        HandoverMsgbean.DataBean data = handoverMsgbeanHttpModel.getData().getData();
        // Checking data first keeps getMessageList from being called on null; an empty but
        // non-null list still reaches the view.
        List<HandoverMsgbean.DataBean.MessageListBean> listBeans = data == null ? null : data.getMessageList();
        if (listBeans != null) {
            mIncite.updateTradeList(listBeans);
        }

    }

    public void selectTradeList(Map<String, Object> stringObjectMap) {
        // The map carries the query parameters unchanged.
        Call<HandoverMsgbean> call = handoverMsgbeanHttpModel.netApi().selectTradeList(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        handoverMsgbeanHttpModel.doPost(call);
    }
}
