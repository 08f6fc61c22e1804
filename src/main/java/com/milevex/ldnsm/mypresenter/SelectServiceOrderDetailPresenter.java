/*
 * Loads a service order's detail and posts comments on it, reporting each outcome to the view.
 * SelectServiceOrderDetail tags its post "1" and addServiceOrderComment tags its post "2", and
 * success switches on that flag to read from the right model. A detail reply forwards its whole
 * data block when one is present. A comment reply only triggers the success callback, without its
 * body being read.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.SelectServiceOrderDetailbean;
import com.milevex.ldnsm.myinterface.SelectServiceOrderDetailInterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class SelectServiceOrderDetailPresenter extends HttpPresenter<SelectServiceOrderDetailInterface> {
    public SelectServiceOrderDetailPresenter(SelectServiceOrderDetailInterface selectServiceOrderDetailInterface) {
        super(selectServiceOrderDetailInterface);
    }
    HttpModel<SelectServiceOrderDetailbean> selectServiceOrderDetailbeanHttpModel = new HttpModel<>(this);
    /**
     * Only the comment request uses this model.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, SelectServiceOrderDetailInterface mIncite, BaseData baseBean) {
        // Any flag other than "1" or "2" leaves the view untouched.
        switch (flag.flagString) {
            case "1":
                SelectServiceOrderDetailbean.DataBean dataBean = selectServiceOrderDetailbeanHttpModel.getData().getData();
                // A missing data block skips updateSelectServiceOrderDetail.
                if (dataBean != null) {
                    mIncite.updateSelectServiceOrderDetail(dataBean);
                }
                break;
            case "2":
                mIncite.updaaddServiceOrderCommentSuccess();
                break;
        }

    }


    public void SelectServiceOrderDetail(Map<String, Object> map) {

        Call<SelectServiceOrderDetailbean> call = selectServiceOrderDetailbeanHttpModel.
                netApi().selectServiceOrderDetail(UserSp.getInstance().getTO_KEN(), map);

        selectServiceOrderDetailbeanHttpModel.doPost(call, "1");
    }

    public void addServiceOrderComment(Map<String, Object> map) {

        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.
                netApi().addServiceOrderComment(UserSp.getInstance().getTO_KEN(), map);

        // Posting with "2" routes the reply to updaaddServiceOrderCommentSuccess.
        hunanNodateBeanHttpModel.doPost(call, "2");
    }

}
