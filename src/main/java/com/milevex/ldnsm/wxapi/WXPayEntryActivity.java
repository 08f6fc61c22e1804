package com.milevex.ldnsm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.milevex.ldnsm.base.BaseApp;
import com.milevex.ldnsm.bean.FulListbean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

import toast.XToast;

/**
 * WeChat hands the result of a PayReq to this activity (the SDK's fixed name,
 * &lt;package&gt;.wxapi.WXPayEntryActivity). The screens waiting for it (VerifyOrderActivity,
 * MyOrderInfoActivity, CreditOrderDetailActivity, InstalmentOrderDetailActivity,
 * ServiceOrderPayActivity) hear a FulListbean of type 900, whatever the outcome, and read the
 * order's state back from the server.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApp.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BaseApp.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            XToast.make(resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功" : "支付失败").show();
            EventBus.getDefault().post(new FulListbean(900, 0, BigDecimal.ZERO));
        }
        finish();
    }
}
