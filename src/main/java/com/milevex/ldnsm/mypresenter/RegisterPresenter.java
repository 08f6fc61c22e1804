/*
 * Posts registration fields and hands the reply's data block to the view. toRegister builds the
 * call from the model's netApi and posts it, and success reads the parsed result back from the
 * same model.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.bean.Registerbean;
import com.milevex.ldnsm.myinterface.RegisterInterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class RegisterPresenter extends HttpPresenter<RegisterInterface> {
    public RegisterPresenter(RegisterInterface registerInterface) {
        super(registerInterface);
    }

    HttpModel<Registerbean> registerbeanHttpModel = new HttpModel<>(this);
    @Override
    protected void success(Call<BaseData> call, CallFlag flag, RegisterInterface mIncite, BaseData baseBean) {
        Registerbean.DataBean dataBean=  registerbeanHttpModel.getData().getData();

        // The data block is forwarded even when it is null.
        mIncite.updateRegister(dataBean);
    }

    public void toRegister(Map<String, Object> map) {

        // Unlike the token-bearing requests in this package, the register call sends only the map.
        Call<Registerbean> call = registerbeanHttpModel.
                netApi().Postregister(map);

        registerbeanHttpModel.doPost(call);
    }
}
