/*
 * Fetches a message list with caller-supplied parameters and the saved token, and passes the list
 * inside the response data to the view.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.SystemListbean;
import com.milevex.ldnsm.myinterface.SystemListinterfacce;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class SystemListPresenter extends HttpPresenter<SystemListinterfacce> {
    HttpModel<SystemListbean> systemListbeanHttpModel = new HttpModel<>(this);

    public SystemListPresenter(SystemListinterfacce systemListinterfacce) {
        super(systemListinterfacce);
    }

    @Override
    protected void success(Call<BaseData> call, CallFlag callFlag, SystemListinterfacce mIncite, BaseData baseBean) {
        // The untagged request means callFlag is unused. Only getMessageList() is handed on, and
        // nothing is sent when the data block is null.
        SystemListbean.DataBean dataBean = systemListbeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateSystemList(dataBean.getMessageList());
        }
    }

    public void selectSystemList(Map<String, Object> map) {
        // Parameters in the map are passed through unchanged.
        Call<SystemListbean> call = systemListbeanHttpModel.netApi().selectSystemList(UserSp.getInstance().getTO_KEN(), map);
        systemListbeanHttpModel.doPost(call);
    }
}
