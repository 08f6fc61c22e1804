/*
 * Serves a search screen: hot searches, the user's own search history, clearing that history, and
 * searching goods. Each request method posts on its own model with a flag from "1" to "4", and
 * success switches on that flag to read the matching model. Clearing the history ("3") does not
 * update the view directly. Instead its success calls selectUserSearchList, whose flag "2" result
 * then refreshes the history shown.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.GoodsListbean;
import com.milevex.ldnsm.bean.HotSearchListbean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.UserSearchListbean;
import com.milevex.ldnsm.myinterface.HotSearchListface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class HotSearchListPresenter  extends HttpPresenter<HotSearchListface> {
    public HotSearchListPresenter(HotSearchListface hotSearchListface) {
        super(hotSearchListface);
    }

    HttpModel<HotSearchListbean> hotSearchListbeanHttpModel = new HttpModel<>(this);

    HttpModel<UserSearchListbean> userSearchListbeanHttpModel = new HttpModel<>(this);

    /**
     * The response body of this model is never read; only the arrival of flag "3" matters.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);

    HttpModel<GoodsListbean> goodsListbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, HotSearchListface mIncite, BaseData baseBean) {
        // Cases "1", "2" and "4" skip the view call when the data object is null, but the inner
        // lists are passed on without a check.
        switch (flag.flagString) {
            case "1":
                HotSearchListbean.DataBean dataBean = hotSearchListbeanHttpModel.getData().getData();
                if (dataBean != null) {
                    mIncite.updateHotSearchList(dataBean.getHotSearchList());
                }
                break;
            case "2":
                UserSearchListbean.DataBean userSearchDataBean = userSearchListbeanHttpModel.getData().getData();
                if (userSearchDataBean != null) {
                    mIncite.updateUserSearchList(userSearchDataBean.getUserSearchList());
                }
                break;
            case "3":
                // Starts a new load after a successful delete: deleteUserSearchList posts under
                // flag "3", which calls selectUserSearchList, which posts under flag "2", which
                // leads to updateUserSearchList with the list fetched after the delete.
                selectUserSearchList();
                break;
            case "4":
                GoodsListbean.DataBean goodsListDataBean = goodsListbeanHttpModel.getData().getData();
                if (goodsListDataBean != null) {
                    mIncite.updateGoodsList(goodsListDataBean);
                }
                break;
        }
    }

    public void selectHotSearchList() {
        Call<HotSearchListbean> call = hotSearchListbeanHttpModel.netApi().selectHotSearchList(UserSp.getInstance().getTO_KEN());
        hotSearchListbeanHttpModel.doPost(call, "1");
    }

    public void selectUserSearchList() {
        Call<UserSearchListbean> call = userSearchListbeanHttpModel.netApi().selectUserSearchList(UserSp.getInstance().getTO_KEN());
        userSearchListbeanHttpModel.doPost(call, "2");
    }

    public void deleteUserSearchList() {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().deleteUserSearchList(UserSp.getInstance().getTO_KEN());
        hunanNodateBeanHttpModel.doPost(call, "3");
    }

    /**
     * Uses the same selectGoodsList endpoint as GoodsListPresenter, but posts under flag "4" so
     * that success reads goodsListbeanHttpModel.
     */
    public void getGoodsList(Map<String, Object> stringObjectMap) {
        Call<GoodsListbean> call = goodsListbeanHttpModel.netApi().selectGoodsList(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        goodsListbeanHttpModel.doPost(call, "4");
    }
}
