/*
 * Requests a RongYun token for the current user and gives it to the view. rongYunRegister sends
 * only the stored user token, with no other parameters. success reads the parsed reply from the
 * model and passes its token field on, skipping the callback when the data block is null.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.RongYunRegisterbean;
import com.milevex.ldnsm.myinterface.RongYunRegisterInterface;

import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

public class RongYunRegisterPresenter extends HttpPresenter<RongYunRegisterInterface> {
    public RongYunRegisterPresenter(RongYunRegisterInterface rongYunRegisterInterface) {
        super(rongYunRegisterInterface);
    }
    HttpModel<RongYunRegisterbean> rongYunRegisterbeanHttpModel  = new HttpModel<>(this);
    @Override
    protected void success(Call<BaseData> call, CallFlag flag, RongYunRegisterInterface mIncite, BaseData baseBean) {
        RongYunRegisterbean.DataBean dataBean = rongYunRegisterbeanHttpModel.getData().getData();
        if (dataBean != null) {
            mIncite.updateRongYunToken(dataBean.getToken());
        }
    }
    public void rongYunRegister() {

        Call<RongYunRegisterbean> call = rongYunRegisterbeanHttpModel.
                netApi().rongYunRegister(UserSp.getInstance().getTO_KEN());

        rongYunRegisterbeanHttpModel.doPost(call);
    }


}
