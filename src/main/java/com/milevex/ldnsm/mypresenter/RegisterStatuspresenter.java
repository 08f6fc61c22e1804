/*
 * Submits a register-status update and reports back only the register_status value from the reply.
 * PostupdateRegister posts the map without a user token. success reads the reply from the model
 * and, when a data block is present, hands its status to updateRegister.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.RegisterStatusbean;
import com.milevex.ldnsm.myinterface.RegisterStatusinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class RegisterStatuspresenter extends HttpPresenter<RegisterStatusinterface> {
    public RegisterStatuspresenter(RegisterStatusinterface registerStatusinterface) {
        super(registerStatusinterface);
    }
    HttpModel<RegisterStatusbean> registerStatusbeanHttpModel = new HttpModel<>(this);
    @Override
    protected void success(Call<BaseData> call, CallFlag flag, RegisterStatusinterface mIncite, BaseData baseBean) {
        RegisterStatusbean.DataBean dataBean = registerStatusbeanHttpModel.getData().getData();
        // When the reply has no data block, the view gets no callback.
        if (dataBean != null) {
            mIncite.updateRegister(dataBean.getRegister_status());
        }
    }

    public void PostupdateRegister(Map<String, Object> map) {

        Call<RegisterStatusbean> call = registerStatusbeanHttpModel.
                netApi().PostupdateRegister(map);

        registerStatusbeanHttpModel.doPost(call);
    }

}
