/*
 * Confirms a cart order and pays for it with WeChat or Alipay. onCreate requests the default
 * address and the pre-cart contents through presenters, and their callbacks fill the address
 * views, the totals, the installment rows and the item list. A FulListbean event of type 100
 * applies a coupon, and the pay-method rows set mpayType. Submitting needs an address id other
 * than -1 and asks the server to create the order for the chosen method. WeChat requests go to the
 * WeChat SDK, and Alipay runs PayTask on a worker thread and posts the result to a main-thread
 * Handler. Alipay results and FulListbean events 200 or 900 open the order detail when an order id
 * is known, then finish.
 */
package com.milevex.ldnsm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.PayResult;
import com.milevex.ldnsm.adapter.VerifyOrderAdapter;
import com.milevex.ldnsm.base.BaseApp;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.FulListbean;
import com.milevex.ldnsm.bean.MwxPaybean;
import com.milevex.ldnsm.bean.SelectDefaultAddressbean;
import com.milevex.ldnsm.bean.UserPreCartbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.Mpayinterface;
import com.milevex.ldnsm.myinterface.UserPreCartinterface;
import com.milevex.ldnsm.myinterface.VerifyOrderInterface;
import com.milevex.ldnsm.mypresenter.MpayPresenter;
import com.milevex.ldnsm.mypresenter.UserPreCartPresenter;
import com.milevex.ldnsm.mypresenter.VerifyOrderPresenter;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.XToast;

public class VerifyOrderActivity extends HttpActivity implements Mpayinterface, VerifyOrderInterface, UserPreCartinterface {

    @BindView(R.id.recycler_view)
    MaxRecyclerView recyclerView;
    private VerifyOrderPresenter verifyOrderPresenter;
    private UserPreCartPresenter userPreCartPresenter;
    private MpayPresenter mpayPresenter;
    private VerifyOrderAdapter verifyOrderAdapter;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.have_select_layout)
    LinearLayout haveSelectLayout;
    @BindView(R.id.no_select_layout)
    LinearLayout noSelectLayout;
    @BindView(R.id.nikeName_tv)
    TextView nikeNameTv;
    @BindView(R.id.goods_allTv)
    TextView goodsAllTv;
    @BindView(R.id.grade_img)
    ImageView gradeImg;
    @BindView(R.id.discount_tv)
    TextView discountTv;
    @BindView(R.id.pay_moneyTv)
    TextView payMoneyTv;
    /**
     * -1 means no address: updateSelectDefaultAddress sets it, and the submit button refuses to
     * pay while it stays -1.
     */
    private int maddress_id = -1;
    @BindView(R.id.wx_pay_img)
    ImageView wxPayImg;
    @BindView(R.id.ali_pay_img)
    ImageView aliPayImg;
    @BindView(R.id.edit_leave)
    EditText editLeave;
    @BindView(R.id.instalmentMoneyTv)
    TextView instalmentMoneyTv;
    @BindView(R.id.instalmentAmountTv)
    TextView instalmentAmountTv;
    @BindView(R.id.instalmentMoney_layout)
    LinearLayout instalmentMoneyLayout;
    @BindView(R.id.instalmentAmount_layout)
    LinearLayout instalmentAmountLayout;
    /**
     * 1 selects WeChat and 2 selects Alipay. It defaults to 1 and only the two pay-method layouts
     * change it; gotoPay switches on it.
     */
    private int mpayType = 1;
    /**
     * This same list instance is handed to the adapter in onCreate, so updateUserPreCart clears
     * and refills it rather than replacing it, or the adapter would keep showing the old list.
     */
    private List<UserPreCartbean.DataBean.CartListBean> cartListBeanList = new ArrayList<>();
    /**
     * 0 means no coupon and is still sent as couponId; a type 100 event replaces it with the
     * chosen coupon id.
     */
    private int mful_id = 0;
    /**
     * Holds the last pre-cart result so a later coupon event can recompute the amount due; while
     * it is null the amount text is left alone.
     */
    private UserPreCartbean.DataBean mdataBean;
    /**
     * Stays null until an order has been created: the WeChat callback sets it before sending the
     * request, and the Alipay path sets it on the worker thread after pay returns.
     */
    private Integer morder_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_order);
        ButterKnife.bind(this);
        addTitleName("确认订单");
        // Registration here is paired with the unregister in onDestroy; events are delivered to
        // Event on the main thread because it touches views.
        EventBus.getDefault().register(this);
        verifyOrderPresenter = new VerifyOrderPresenter(this);
        userPreCartPresenter = new UserPreCartPresenter(this);
        mpayPresenter = new MpayPresenter(this);
        verifyOrderPresenter.SelectDefaultAddress();
        showLoading();
        userPreCartPresenter.selectUserPreCart();
        verifyOrderAdapter = new VerifyOrderAdapter(this, cartListBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(verifyOrderAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FulListbean fulListbean) {
        if (fulListbean != null) {
            switch (fulListbean.getmType()) {
                case 100:
                    // An id of 0 clears the discount text; any other id shows the coupon amount
                    // with a minus sign.
                    mful_id = fulListbean.getId();
                    if (mful_id != 0) {
                        discountTv.setText("-" + fulListbean.getCoupon_money());
                    } else {
                        discountTv.setText("");
                    }
                    if (mdataBean != null) {
                        // The coupon is taken off the installment money, not the order price:
                        // installment money 100.00 with a 20.00 coupon shows 80.00.
                        payMoneyTv.setText("应付金额：￥" + mdataBean.getInstalmentMoney().subtract(fulListbean.getCoupon_money()));
                    }
                    break;
                // Types 200 and 900 act the same way: they open the order detail if an order was
                // created, and they finish this screen in either case.
                case 200:
                    if (morder_id != null) {
                        startActivity(new Intent(VerifyOrderActivity.this, MyOrderInfoActivity.class).putExtra("id", morder_id));
                    }
                    finish();
                    break;
                case 900:
                    if (morder_id != null) {
                        startActivity(new Intent(VerifyOrderActivity.this, MyOrderInfoActivity.class).putExtra("id", morder_id));
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.have_select_layout, R.id.no_select_layout, R.id.put_bt, R.id.discount_layout, R.id.wx_pay_layout, R.id.ali_pay_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.have_select_layout:
                startActivity(new Intent(VerifyOrderActivity.this, AddresslistActivity.class));
                break;
            case R.id.no_select_layout:
                startActivity(new Intent(VerifyOrderActivity.this, AddresslistActivity.class));
                break;
            case R.id.put_bt:
                // With no address the order is never created, so no payment can start.
                if (maddress_id == -1) {
                    XToast.make("请选择地址").show();
                } else {
                    gotoPay();
                }
                break;

            case R.id.discount_layout:
                Intent intent = new Intent(VerifyOrderActivity.this, UsefulLisActivity.class);
                startActivityForResult(intent, 12);
                break;
            case R.id.wx_pay_layout:
                // mpayType and the two check images are always changed together so the shown
                // choice matches what gotoPay will use.
                mpayType = 1;
                wxPayImg.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_pay_select_yes));
                aliPayImg.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_pay_select_no));
                break;
            case R.id.ali_pay_layout:
                mpayType = 2;
                aliPayImg.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_pay_select_yes));
                wxPayImg.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_pay_select_no));
                break;
            default:
                break;
        }
    }

    /**
     * Both methods send the same map of addressId, couponId and the trimmed remark; only the
     * presenter call differs. A pay type other than 1 or 2 sends nothing.
     */
    private void gotoPay() {
        Map<String, Object> map = new HashMap<>();
        switch (mpayType) {
            case 1:
                map.put("addressId", maddress_id);
                map.put("couponId", mful_id);
                map.put("remark", editLeave.getText().toString().trim());
                showLoading();
                mpayPresenter.WxPayChangeOrder(map);
                break;
            case 2:
                map.put("addressId", maddress_id);
                map.put("couponId", mful_id);
                map.put("remark", editLeave.getText().toString().trim());
                showLoading();
                mpayPresenter.AliPayChangeOrder(map);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (verifyOrderPresenter != null) {
            showLoading();
            verifyOrderPresenter.SelectDefaultAddress();
        }
    }

    @Override
    public void updateSelectDefaultAddress(SelectDefaultAddressbean.DataBean dataBean) {
        // A null reply shows the "no address" layout and resets the id to -1, which blocks
        // submission again.
        if (dataBean == null) {
            haveSelectLayout.setVisibility(View.GONE);
            noSelectLayout.setVisibility(View.VISIBLE);
            maddress_id = -1;
        } else {
            maddress_id = dataBean.getId();
            haveSelectLayout.setVisibility(View.VISIBLE);
            noSelectLayout.setVisibility(View.GONE);
            // Contact name and phone are separated by four spaces; the address parts are joined
            // with no separator.
            nikeNameTv.setText(dataBean.getLink_man() + "    " + dataBean.getLink_phone());
            addressTv.setText(dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress());
        }

    }

    @Override
    public void updateUserPreCart(UserPreCartbean.DataBean dataBean) {
        mdataBean = dataBean;
        goodsAllTv.setText("￥" + dataBean.getOrderPrice());
        // The amount due shown here does not include any coupon that was applied earlier.
        payMoneyTv.setText("应付金额：￥" + dataBean.getInstalmentMoney());
        instalmentMoneyTv.setText("￥" + dataBean.getInstalmentMoney());
        instalmentAmountTv.setText("" + dataBean.getInstalmentAmount());
        //分期数大于一期会显示 分期提醒
        if (dataBean.getInstalmentAmount() > 1) {
            instalmentMoneyLayout.setVisibility(View.VISIBLE);
            instalmentAmountLayout.setVisibility(View.VISIBLE);
        } else {
            instalmentMoneyLayout.setVisibility(View.GONE);
            instalmentAmountLayout.setVisibility(View.GONE);
        }
        // The list is cleared and then refilled before notifying the adapter, so the adapter
        // redraws from the new contents.
        cartListBeanList.clear();
        cartListBeanList.addAll(dataBean.getCartList());
        verifyOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check stops unregister from being called when this object is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void updateWxPayChangeOrder(MwxPaybean.DataBean dataBean) {
        // When WeChat is missing or too old, only a toast is shown and morder_id keeps its
        // previous value.
        boolean isWechat = isWxAppInstalledAndSupported(VerifyOrderActivity.this);
        if (isWechat) {
            morder_id = dataBean.getOrder_id();
            PayReq payReq = new PayReq();
            payReq.appId = dataBean.getAppId();
            payReq.partnerId = dataBean.getPartnerId();
            payReq.prepayId = dataBean.getPrepayId();
            payReq.nonceStr = dataBean.getNonceStr();
            payReq.sign = dataBean.getSign();
            payReq.packageValue = dataBean.getPackageType();
            payReq.timeStamp = dataBean.getTimeStamp();
            // The WeChat SDK only receives the request here; this method does not handle the
            // payment outcome.
            BaseApp.getWxApi().sendReq(payReq);
        } else {
            XToast.makeImg("您的手机还没有安装微信哦!").show();
        }
    }


    @Override
    public void updateAliPayChangeOrder(final String order, final int order_id) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // reaches the UI only through the Handler message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VerifyOrderActivity.this);
                String result = alipay.pay(order, true);
                // The order id is written before the message is sent, so handleMessage on the main
                // thread sees it when it reads morder_id.
                morder_id = order_id;
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The message code that handleMessage switches on for Alipay results.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built while the activity is created on the main thread, so handleMessage runs on the main
     * looper and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string returned by PayTask.pay; only its
                    // status is used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000".equals(resultStatus)) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        XToast.make("支付成功").show();
                        // Success and failure both open the order detail when an id is known and
                        // then finish; only the toast differs.
                        if (morder_id != null) {
                            startActivity(new Intent(VerifyOrderActivity.this, MyOrderInfoActivity.class).putExtra("id", morder_id));
                        }
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        XToast.make("支付失败").show();
                        if (morder_id != null) {
                            startActivity(new Intent(VerifyOrderActivity.this, MyOrderInfoActivity.class).putExtra("id", morder_id));
                        }
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns true only if WeChat is installed and its supported API level is at least
     * PAY_SUPPORTED_SDK_INT; either check failing returns false.
     */
    public static boolean isWxAppInstalledAndSupported(Activity context) {
        //微信开放平台的appid
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
        final boolean bIsWXAppInstalled = api.isWXAppInstalled();
        final boolean bIsWXSupportAPI = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        return bIsWXAppInstalled && bIsWXSupportAPI;
    }
}
