/*
 * Requests order payment data over two payment routes for an Mpayinterface view. WxPayChangeOrder
 * posts on the Mwx model under "1", and AliPayChangeOrder posts on the Mali model under "2".
 * success switches on the flag, reads that model's data and, when it is not null, calls the
 * matching update method.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.MaliPaybean;
import com.milevex.ldnsm.bean.MwxPaybean;
import com.milevex.ldnsm.myinterface.Mpayinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class MpayPresenter extends HttpPresenter<Mpayinterface> {
    public MpayPresenter(Mpayinterface mpayinterface) {
        super(mpayinterface);
    }

    /**
     * Separate models keep the two payment responses apart, because success reads each result from
     * its own model.
     */
    HttpModel<MwxPaybean> mwxPaybeanHttpModel = new HttpModel<>(this);
    HttpModel<MaliPaybean> maliPaybeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, Mpayinterface mIncite, BaseData baseBean) {
        switch (flag.flagString) {
            case "1":
                MwxPaybean.DataBean dataBean = mwxPaybeanHttpModel.getData().getData();
                if (dataBean != null) {
                    mIncite.updateWxPayChangeOrder(dataBean);
                }
                break;
            case "2":
                MaliPaybean.DataBean dataBeanA = maliPaybeanHttpModel.getData().getData();
                if (dataBeanA != null) {
                    // Flag "1" forwards the whole data object, while flag "2" forwards only the
                    // order value and the order id.
                    mIncite.updateAliPayChangeOrder(dataBeanA.getOrder(),dataBeanA.getOrder_id());
                }
                break;
        }
    }

    public void WxPayChangeOrder(Map<String, Object> stringObjectMap) {
        // Both methods send the caller's map with the token from UserSp, and the flag chosen here
        // selects the branch in success.
        Call<MwxPaybean> call = mwxPaybeanHttpModel.netApi().WxPayChangeOrder(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        mwxPaybeanHttpModel.doPost(call, "1");

    }

    public void AliPayChangeOrder(Map<String, Object> stringObjectMap) {
        Call<MaliPaybean> call = maliPaybeanHttpModel.netApi().AliPayChangeOrder(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        maliPaybeanHttpModel.doPost(call, "2");

    }
}
