/*
 * Fetches instalment order detail for the given parameters and the stored user token, and hands
 * the reply's data block to the view. selectInstalmentOrderDetail posts through the model, and
 * success then reads the parsed result from the same model rather than from baseBean.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.InstalmentOrderDetailbean;
import com.milevex.ldnsm.myinterface.selectInstalmentOrderDetailInterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class SelectInstalmentOrderDetailPresenter extends HttpPresenter<selectInstalmentOrderDetailInterface> {
    public SelectInstalmentOrderDetailPresenter(selectInstalmentOrderDetailInterface selectInstalmentOrderDetailInterface) {
        super(selectInstalmentOrderDetailInterface);
    }
    /**
     * This field is shared by both methods: the request method posts through it, and success reads
     * the reply from it.
     */
    HttpModel<InstalmentOrderDetailbean> instalmentOrderDetailbeanHttpModel = new HttpModel<>(this);
    @Override
    protected void success(Call<BaseData> call, CallFlag flag, selectInstalmentOrderDetailInterface mIncite, BaseData baseBean) {
        InstalmentOrderDetailbean.DataBean dataBean =  instalmentOrderDetailbeanHttpModel.getData().getData();
        // A reply without a data block reaches updateInstalmentOrderDetail as null.
        mIncite.updateInstalmentOrderDetail(dataBean);
    }

    public void selectInstalmentOrderDetail(Map<String, Object> map) {

        Call<InstalmentOrderDetailbean> call = instalmentOrderDetailbeanHttpModel.
                netApi().selectInstalmentOrderDetail(UserSp.getInstance().getTO_KEN(), map);

        instalmentOrderDetailbeanHttpModel.doPost(call);
    }
}
