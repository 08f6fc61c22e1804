/*
 * Shows one credit order's detail and lets the user settle it with Alipay or WeChat Pay. onCreate
 * reads the order id, and PostDate fetches the detail, fills the text views and stores the price.
 * When the order is awaiting settlement, the settle layout is shown; tapping it opens a bottom
 * dialog where the user picks a pay type. gotoPay asks the server to create the payment and hands
 * the returned fields to the chosen SDK, and the Alipay result comes back through handler on the
 * main thread. A successful Alipay result, or a FulListbean event of type 900 posted on EventBus,
 * reloads the detail so the status reflects the payment.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.PayResult;
import com.milevex.ldnsm.base.BaseApp;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.CreditOrderDetailbean;
import com.milevex.ldnsm.bean.FulListbean;
import com.milevex.ldnsm.bean.PayOrderAgainbean;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

public class CreditOrderDetailActivity extends HttpActivity {

    @BindView(R.id.userPhone)
    TextView userPhone;
    @BindView(R.id.order_snTv)
    TextView orderSnTv;
    @BindView(R.id.order_priceTv)
    TextView orderPriceTv;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.credit_time)
    TextView creditTime;
    @BindView(R.id.pay_status)
    TextView payStatus;
    @BindView(R.id.settle_layout)
    LinearLayout settleLayout;
    /**
     * Order id from the launching intent. It is 0 when the extra is absent, and it is sent as-is
     * in both the detail request and the pay request.
     */
    private int id;
    /**
     * Holds the last detail returned with code 200; every successful reload replaces it.
     */
    private CreditOrderDetailbean.DataBean mdataBean;
    /**
     * Price as text for the pay dialog. It stays null until a detail with data has loaded.
     */
    private String mOrder_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_order_detail);
        ButterKnife.bind(this);
        addTitleName("详情");
        // Registered before the first load so that a type-900 event can trigger a reload;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id", 0);
        PostDate();
    }

    /**
     * Runs on the main thread because PostDate touches the loading view and the result views. Only
     * type 900 reloads; null events and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FulListbean fulListbean) {
        if (fulListbean != null) {
            switch (fulListbean.getmType()) {
                case 900:
                    PostDate();
                    break;
                default:
            }
        }
    }
    /**
     * Fetches the order detail with the stored token and id. Every callback path dismisses the
     * loading shown here. A null body or a network failure leaves the views as they were, and a
     * non-200 code only shows the server message.
     */
    private void PostDate() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        new HttpModel<>(CreditOrderDetailActivity.this);
        HttpModel.netApi()
                .selectCreditOrderDetail(UserSp.getInstance().getTO_KEN(),map)
                .enqueue(new Callback<CreditOrderDetailbean>() {
                    @Override
                    public void onResponse(Call<CreditOrderDetailbean> call, Response<CreditOrderDetailbean> response) {
                        dismissLoading();
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getCode() == 200) {
                            mdataBean = response.body().getData();
                            if (mdataBean != null) {
                                orderSnTv.setText("订单编号："+mdataBean.getOrder_sn());
                                userPhone.setText("手机号："+mdataBean.getUserPhone());
                                orderPriceTv.setText("金额："+mdataBean.getOrder_price());
                                // Kept separately because the dialog needs the bare amount,
                                // without the label prefix used on the view.
                                mOrder_price=""+mdataBean.getOrder_price();
                                userName.setText("名称："+mdataBean.getUserName());
                                creditTime.setText(mdataBean.getCredit_time());
                                // Status 1 means awaiting settlement and exposes the settle
                                // button; status 2 hides it. Any other value leaves both the
                                // status text and the layout's visibility unchanged.
                                switch (mdataBean.getPay_status()) {
                                    case 1:
                                        payStatus.setText("待结算");
                                        settleLayout.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        payStatus.setText("已结算");
                                        settleLayout.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        } else {
                            XToast.make("" + response.body().getMsg()).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CreditOrderDetailbean> call, Throwable t) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Pay type chosen in the dialog: 2 selects Alipay and 1 selects WeChat Pay. The same numbers
     * are sent to the server as payType and pick the SDK branch in gotoPay's response.
     */
    private int myPayType = 2;

    /**
     * Opens a full-height bottom dialog showing money. The two option rows only swap the selected
     * and unselected icons and set myPayType. The pay button starts gotoPay with the current
     * choice and closes the dialog right away, before the server answers.
     */
    private void gotoPaydialog(String money) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_wx_ali_pay)//布局ID
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        holder.getView(R.id.all_pay_layout).setVisibility(View.VISIBLE);
                        holder.getView(R.id.vip_pay_layout).setVisibility(View.GONE);
                        // Each opening starts on Alipay, as the layout shows it chosen.
                        myPayType = 2;
                        ImageView alipayImg = holder.getView(R.id.ali_img);
                        ImageView wx_img = holder.getView(R.id.wx_img);
                        TextView moneyTv = holder.getView(R.id.moneyTv);
                        moneyTv.setText("¥ " + money);
                        holder.getView(R.id.ali_pay_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myPayType = 2;
                                wx_img.setImageDrawable(ContextCompat.getDrawable(CreditOrderDetailActivity.this, R.mipmap.ic_no_elect_pay));
                                alipayImg.setImageDrawable(ContextCompat.getDrawable(CreditOrderDetailActivity.this, R.mipmap.ic_elect_pay));
                            }
                        });
                        holder.getView(R.id.wx_pay_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myPayType = 1;
                                alipayImg.setImageDrawable(ContextCompat.getDrawable(CreditOrderDetailActivity.this, R.mipmap.ic_no_elect_pay));
                                wx_img.setImageDrawable(ContextCompat.getDrawable(CreditOrderDetailActivity.this, R.mipmap.ic_elect_pay));
                            }
                        });
                        holder.getView(R.id.to_payBt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoPay(myPayType);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .setHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setWidth(0)
                .show(getSupportFragmentManager());
    }

    /**
     * Asks the server to create a payment for this order with the chosen type. The response branch
     * reads the field myPayType, which, when called from the dialog, holds the same value passed
     * here as mtypePay.
     */
    private void gotoPay(int mtypePay) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("payType", mtypePay);
        new HttpModel<>(CreditOrderDetailActivity.this);
        HttpModel.netApi()
                .creditOrderPay(UserSp.getInstance().getTO_KEN(), map)
                .enqueue(new Callback<PayOrderAgainbean>() {
                    @Override
                    public void onResponse(Call<PayOrderAgainbean> call, Response<PayOrderAgainbean> response) {
                        dismissLoading();
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                final PayOrderAgainbean.DataBean dataBean = response.body().getData();
                                switch (myPayType) {
                                    case 1:
                                        // Without a usable WeChat app, no request is sent to
                                        // WeChat and only a hint is shown.
                                        boolean isWechat = VerifyOrderActivity.isWxAppInstalledAndSupported(CreditOrderDetailActivity.this);
                                        if (isWechat) {
                                            // Every PayReq field, including the signature, is
                                            // copied from the server response, so the client only
                                            // forwards it to the WeChat API held by BaseApp. The
                                            // outcome is not read here; the detail only reloads on
                                            // a type-900 event.
                                            PayReq payReq = new PayReq();
                                            payReq.appId = dataBean.getAppId();
                                            payReq.partnerId = dataBean.getPartnerId();
                                            payReq.prepayId = dataBean.getPrepayId();
                                            payReq.nonceStr = dataBean.getNonceStr();
                                            payReq.sign = dataBean.getSign();
                                            payReq.packageValue = dataBean.getPackageType();
                                            payReq.timeStamp = dataBean.getTimeStamp();
                                            BaseApp.getWxApi().sendReq(payReq);
                                        } else {
                                            XToast.makeImg("您的手机还没有安装微信哦!").show();
                                        }
                                        break;
                                    case 2:
                                        // The Alipay SDK's pay call blocks until the user
                                        // finishes, so it runs on its own thread. The result
                                        // string goes back through handler so that the views are
                                        // touched on the main thread. The second argument asks the
                                        // SDK to show its loading state.
                                        final Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(CreditOrderDetailActivity.this);
                                                String result = alipay.pay(dataBean.getOrder(), true);
                                                Message msg = new Message();
                                                msg.what = 1;
                                                msg.obj = result;
                                                handler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                        break;
                                }
                            } else {
                                XToast.make("" + response.body().getMsg()).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PayOrderAgainbean> call, Throwable t) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Opens the pay dialog with the price saved by the last successful detail load.
     */
    @OnClick(R.id.settle_layout)
    public void onViewClicked() {
        gotoPaydialog(mOrder_price);
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages are handled there. It treats every message as an Alipay result and does not check
     * what. A resultStatus of 9000 counts as success and reloads the detail; any other status
     * shows the failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals("9000", resultStatus)) {
                XToast.make("支付成功").show();
                PostDate();
            } else {
                XToast.make("支付失败").show();
            }
        }
    };

    /**
     * Guarded by isRegistered so the unregister call only runs when onCreate's registration took
     * place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
