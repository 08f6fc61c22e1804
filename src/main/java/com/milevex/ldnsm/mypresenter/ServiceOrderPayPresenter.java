/*
 * Sends a service-order payment request built from a caller-supplied map plus the saved token, and
 * passes the returned payment data to the view.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.ServiceOrderPaybean;
import com.milevex.ldnsm.myinterface.ServiceOrderPayinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class ServiceOrderPayPresenter extends HttpPresenter<ServiceOrderPayinterface> {
    HttpModel<ServiceOrderPaybean> serviceOrderPaybeanHttpModel = new HttpModel<>(this);

    public ServiceOrderPayPresenter(ServiceOrderPayinterface serviceOrderPayinterface) {
        super(serviceOrderPayinterface);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, ServiceOrderPayinterface mIncite, BaseData baseBean) {
        // doPost is called without a tag here, so success ignores callFlag. It reads the only
        // model and skips the view when the data block is null.
        ServiceOrderPaybean.DataBean dataBean = serviceOrderPaybeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateServiceOrderPay(dataBean);
        }
    }

    public void serviceOrderPay(Map<String, Object> map) {
        // The token is read from UserSp on each call, with no empty check.
        Call<ServiceOrderPaybean> call = serviceOrderPaybeanHttpModel.netApi().serviceOrderPay(UserSp.getInstance().getTO_KEN(), map);
        serviceOrderPaybeanHttpModel.doPost(call);
    }

}
