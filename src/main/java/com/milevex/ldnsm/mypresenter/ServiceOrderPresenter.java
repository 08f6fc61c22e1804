/*
 * Queries a service order using a caller-supplied parameter map and the saved token, and gives the
 * returned order data to the view.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.ServiceOrderbean;
import com.milevex.ldnsm.myinterface.ServiceOrderinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class ServiceOrderPresenter extends HttpPresenter<ServiceOrderinterface> {

    HttpModel<ServiceOrderbean> serviceOrderbeanHttpModel = new HttpModel<>(this);

    public ServiceOrderPresenter(ServiceOrderinterface serviceOrderinterface) {
        super(serviceOrderinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, ServiceOrderinterface mIncite, BaseData baseBean) {
        // With one untagged request, success needs no switch. A null data block means the view is
        // not updated.
        ServiceOrderbean.DataBean dataBean = serviceOrderbeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateServiceOrder(dataBean);
        }
    }

    public void selectServiceOrder(Map<String, Object> map) {
        // The map goes through unchanged as the query parameters.
        Call<ServiceOrderbean> call = serviceOrderbeanHttpModel.netApi().selectServiceOrder(UserSp.getInstance().getTO_KEN(), map);
        serviceOrderbeanHttpModel.doPost(call);
    }
}
