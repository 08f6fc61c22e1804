/*
 * Loads the instalment order list and gives only the list part of the reply to the view.
 * selectInstalmentOrderList sends the stored user token with the caller's query map. success reads
 * the reply from the model, unwraps the data block and calls updateSelectInstalmentOrderList with
 * getOrderList().
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.SelectInstalmentOrderListbean;
import com.milevex.ldnsm.myinterface.SelectInstalmentOrderListinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class SelectInstalmentOrderListPresenter extends HttpPresenter<SelectInstalmentOrderListinterface> {
    public SelectInstalmentOrderListPresenter(SelectInstalmentOrderListinterface selectInstalmentOrderListinterface) {
        super(selectInstalmentOrderListinterface);
    }
    HttpModel<SelectInstalmentOrderListbean> selectInstalmentOrderListbeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, SelectInstalmentOrderListinterface mIncite, BaseData baseBean) {
        SelectInstalmentOrderListbean.DataBean dataBean = selectInstalmentOrderListbeanHttpModel.getData().getData();
        // A null data block means no update, while a present block whose order list is null still
        // passes that null on.
        if (dataBean != null) {
            mIncite.updateSelectInstalmentOrderList(dataBean.getOrderList());
        }
    }

    public void selectInstalmentOrderList(Map<String, Object> map) {

        Call<SelectInstalmentOrderListbean> call = selectInstalmentOrderListbeanHttpModel.
                netApi().selectInstalmentOrderList(UserSp.getInstance().getTO_KEN(), map);

        selectInstalmentOrderListbeanHttpModel.doPost(call);
    }
}
