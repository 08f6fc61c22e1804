/*
 * Pays for a single order with either Alipay or WeChat. onCreate reads the order id, loads the
 * order detail with orderType 3 only to show its price, and registers on EventBus. The pay rows
 * switch mPaytype and its check icons, and the pay button sends id and payType to
 * ServiceOrderPayPresenter. updateServiceOrderPay then uses the returned data either to build a
 * WeChat PayReq sent through BaseApp's WeChat API, or to run Alipay's PayTask on a new thread
 * whose result returns to the main thread through handler. The activity closes on an Alipay
 * success or when an event of type 900 arrives.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.milevex.ldnsm.bean.FulListbean;
import com.milevex.ldnsm.bean.SelectServiceOrderDetailbean;
import com.milevex.ldnsm.bean.ServiceOrderPaybean;
import com.milevex.ldnsm.myinterface.SelectServiceOrderDetailInterface;
import com.milevex.ldnsm.myinterface.ServiceOrderPayinterface;
import com.milevex.ldnsm.mypresenter.SelectServiceOrderDetailPresenter;
import com.milevex.ldnsm.mypresenter.ServiceOrderPayPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.XToast;

public class ServiceOrderPayActivity extends HttpActivity implements SelectServiceOrderDetailInterface, ServiceOrderPayinterface {

    @BindView(R.id.ali_img)
    ImageView aliImg;
    @BindView(R.id.ali_pay_layout)
    LinearLayout aliPayLayout;
    @BindView(R.id.wx_img)
    ImageView wxImg;
    @BindView(R.id.wx_pay_layout)
    LinearLayout wxPayLayout;
    /**
     * Selected pay method: 2 takes the Alipay branch and 1 the WeChat branch in
     * updateServiceOrderPay; Alipay is the default.
     */
    private int mPaytype = 2;
    @BindView(R.id.vip_pay_layout)
    LinearLayout vipPayLayout;
    private SelectServiceOrderDetailPresenter selectServiceOrderDetailPresenter;
    private int id;
    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.all_pay_layout)
    LinearLayout allPayLayout;
    private ServiceOrderPayPresenter serviceOrderPayPresenter;
    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * the toast and finish below run on the UI thread even though the Alipay result comes from a
     * worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                XToast.make("支付成功").show();
                finish();
            } else {
                XToast.make("支付失败").show();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_pay);
        addTitleName("支付");
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Gives -1 when the extra is missing; that value is still sent as the order id in both
        // requests.
        id = getIntent().getIntExtra("id", -1);
        allPayLayout.setVisibility(View.VISIBLE);
        // The member pay block is hidden, so only the Alipay and WeChat rows can be chosen here.
        vipPayLayout.setVisibility(View.GONE);
        selectServiceOrderDetailPresenter = new SelectServiceOrderDetailPresenter(this);
        serviceOrderPayPresenter = new ServiceOrderPayPresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", id);
        map.put("orderType", 3);
        showLoading();
        //选择服务订单详情
        selectServiceOrderDetailPresenter.SelectServiceOrderDetail(map);

    }

    /**
     * Runs on the main thread; only type 900 has an effect, closing the screen, and null events or
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FulListbean event) {
        if (event != null) {
            switch (event.getmType()) {
                case 900:
                    finish();
                    break;
            }
        }
    }
    /**
     * Tapping a pay row only updates the choice and icons; nothing is sent until to_payBt, which
     * posts whatever mPaytype holds at that moment.
     */
    @OnClick({R.id.ali_pay_layout, R.id.wx_pay_layout, R.id.to_payBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ali_pay_layout:
                mPaytype = 2;
                aliImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_pay));
                wxImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_no_elect_pay));
                break;
            case R.id.wx_pay_layout:
                mPaytype = 1;
                aliImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_no_elect_pay));
                wxImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_elect_pay));
                break;
            case R.id.to_payBt:
                showLoading();
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("payType", mPaytype);
                serviceOrderPayPresenter.serviceOrderPay(map);
                break;
        }
    }

    /**
     * Left empty because this screen never sends a comment, yet the shared detail interface
     * requires the callback.
     */
    @Override
    public void updaaddServiceOrderCommentSuccess() {

    }

    @Override
    public void updateSelectServiceOrderDetail(SelectServiceOrderDetailbean.DataBean data) {
        // The price is shown as its raw string form, with no currency formatting.
        moneyTv.setText("" + data.getOrder_price());
    }

    @Override
    public void updateServiceOrderPay(ServiceOrderPaybean.DataBean data) {
        // Branches on mPaytype as it is when the response arrives; any value other than 1 or 2
        // does nothing.
        switch (mPaytype) {
            case 1:
                // If WeChat cannot take the request, only a toast is shown and no payment starts.
                boolean isWechat = VerifyOrderActivity.isWxAppInstalledAndSupported(this);
                if (isWechat) {
                    PayReq request = new PayReq();
                    request.appId = data.getAppId();
                    request.partnerId = data.getPartnerId();
                    request.prepayId = data.getPrepayId();
                    request.nonceStr = data.getNonceStr();
                    request.sign = data.getSign();
                    request.packageValue = data.getPackageType();
                    request.timeStamp = data.getTimeStamp();
                    // The activity does not finish on this path; it stays open until another path
                    // closes it, such as the 900 event.
                    BaseApp.getWxApi().sendReq(request);
                } else {
                    XToast.makeImg("您的手机还没有安装微信哦!").show();
                }
                break;
            case 2:
                // PayTask.pay blocks until the Alipay flow ends, so it runs off the UI thread and
                // hands its result string to handler as msg.obj.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(ServiceOrderPayActivity.this);
                        String result = alipay.pay(data.getOrder(), true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so the unregister matches the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
