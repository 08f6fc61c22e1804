/*
 * Pays a repair order in one of three ways for a Mypayinterface view: two payment calls that
 * return data, and an offline payment that returns none. toWxpay, toAlipay and
 * repairOrderOfflinePay post on their own models under flags "1", "2" and "3", and success
 * switches on the flag to read the matching model. For "3" the view is only signalled, because the
 * HunanNodateBean body is not read.
 */
package com.milevex.ldnsm.mypresenter;

import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.HttpPresenter;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.Alipaybean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.Wxpaybean;
import com.milevex.ldnsm.myinterface.Mypayinterface;

import fjyj.mvp.base.CallFlag;

import java.util.Map;

import retrofit2.Call;

public class MypayPresenter extends HttpPresenter<Mypayinterface> {
    public MypayPresenter(Mypayinterface mypayinterface) {
        super(mypayinterface);
    }

    HttpModel<Wxpaybean> wxpaybeanHttpModel = new HttpModel<>(this);

    HttpModel<Alipaybean> alipaybeanHttpModel = new HttpModel<>(this);

    /**
     * Used only for the offline payment, and success never reads its data.
     */
    HttpModel<HunanNodateBean> hunanNodateBeanHttpModel = new HttpModel<>(this);

    @Override
    protected void success(Call<BaseData> call, CallFlag flag, Mypayinterface mIncite, BaseData baseBean) {
        switch (flag.flagString) {
            case "1":
                Wxpaybean.DataBean dataBean = wxpaybeanHttpModel.getData().getData();
                if (dataBean != null) {
                    mIncite.updateWxpay(dataBean);
                }
                break;
            case "2":
                Alipaybean.DataBean dataBeanA = alipaybeanHttpModel.getData().getData();
                if (dataBeanA != null) {
                    // Only the order value from the data object is forwarded to the view.
                    mIncite.updateAlipay(dataBeanA.getOrder());
                }
                break;
            case "3":
                mIncite.updaterepairOrderOfflinePay();
                break;
        }
    }

    public void toWxpay(Map<String, Object> stringObjectMap) {
        // Each pay method sends the caller's map with the token from UserSp. The flag passed to
        // doPost picks the branch in success, so the three flags must stay distinct.
        Call<Wxpaybean> call = wxpaybeanHttpModel.netApi().repairOrderWxPay(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        wxpaybeanHttpModel.doPost(call, "1");
    }

    public void toAlipay(Map<String, Object> stringObjectMap) {
        Call<Alipaybean> call = alipaybeanHttpModel.netApi().repairOrderAliPay(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        alipaybeanHttpModel.doPost(call, "2");
    }

    public void repairOrderOfflinePay(Map<String, Object> stringObjectMap) {
        Call<HunanNodateBean> call = hunanNodateBeanHttpModel.netApi().repairOrderOfflinePay(UserSp.getInstance().getTO_KEN(), stringObjectMap);
        hunanNodateBeanHttpModel.doPost(call, "3");

    }
}
