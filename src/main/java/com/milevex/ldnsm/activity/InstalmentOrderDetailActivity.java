/*
 * Shows one instalment order's goods and instalment rows and lets the user pay the first unpaid
 * row through WeChat or Alipay. onCreate reads the order id from the intent and asks the presenter
 * for the detail, and the presenter answers through updateInstalmentOrderDetail, which refills
 * both lists in place. Tapping the first instalment row opens a bottom dialog where myPayType
 * records the chosen channel. Its pay button calls gotoPay, which posts the instalment id and pay
 * type and hands the reply either to the WeChat API or to an Alipay task on a worker thread. An
 * Alipay success and an EventBus event of type 900 both reload the detail with the same order id.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.PayResult;
import com.milevex.ldnsm.adapter.InstalmentListitemAdapter;
import com.milevex.ldnsm.adapter.SelectInstalmentOrderDetailAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.BaseApp;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.FulListbean;
import com.milevex.ldnsm.bean.InstalmentOrderDetailbean;
import com.milevex.ldnsm.bean.PayOrderAgainbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.selectInstalmentOrderDetailInterface;
import com.milevex.ldnsm.mypresenter.SelectInstalmentOrderDetailPresenter;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

public class InstalmentOrderDetailActivity extends HttpActivity implements selectInstalmentOrderDetailInterface, BaseAdapter.OnItemClick {
    @BindView(R.id.goodsList)
    MaxRecyclerView goodsList;
    @BindView(R.id.pay_priceTv)
    TextView payPriceTv;
    @BindView(R.id.moneyList)
    MaxRecyclerView moneyList;
    /**
     * Both lists belong to the activity and are handed once to their adapters, so each reply must
     * clear and refill them rather than replace the references, or the adapters would keep showing
     * the old lists.
     */
    private List<InstalmentOrderDetailbean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    private List<InstalmentOrderDetailbean.DataBean.InstalmentListBean> instalmentListBeans = new ArrayList<>();
    private SelectInstalmentOrderDetailAdapter selectInstalmentOrderDetailAdapter;
    /**
     * Order id read from the intent, 0 when the extra is absent; every detail request sends it
     * under the key "id".
     */
    private Integer id;
    private SelectInstalmentOrderDetailPresenter selectInstalmentOrderDetailPresenter;
    private InstalmentListitemAdapter instalmentListitemAdapter;
    /**
     * 1 selects WeChat and 2 Alipay, matching the dialog rows and the switch in gotoPay.
     */
    private int myPayType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instalment_order_detail);
        ButterKnife.bind(this);
        addTitleName("分期详情");
        // Registers this activity so that Event receives FulListbean posts on the main thread.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id", 0);
        selectInstalmentOrderDetailPresenter = new SelectInstalmentOrderDetailPresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        showLoading();
        selectInstalmentOrderDetailPresenter.selectInstalmentOrderDetail(map);
        selectInstalmentOrderDetailAdapter = new SelectInstalmentOrderDetailAdapter(this, goodsListBeans);
        goodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsList.setAdapter(selectInstalmentOrderDetailAdapter);
        instalmentListitemAdapter = new InstalmentListitemAdapter(this, instalmentListBeans);
        moneyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        moneyList.setAdapter(instalmentListitemAdapter);
        // Only the instalment list routes row taps to itemClick; the goods list has no click
        // handler.
        instalmentListitemAdapter.setOnItemClick(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FulListbean fulListbean) {
        if (fulListbean != null) {
            switch (fulListbean.getmType()) {
                case 900:
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", id);
                    showLoading();
                    selectInstalmentOrderDetailPresenter.selectInstalmentOrderDetail(map);
                    break;
            }
        }
    }

    @Override
    public void updateInstalmentOrderDetail(InstalmentOrderDetailbean.DataBean dataBean) {
        goodsListBeans.clear();
        goodsListBeans.addAll(dataBean.getGoodsList());
        selectInstalmentOrderDetailAdapter.notifyDataSetChanged();
        payPriceTv.setText("已还总额：" + dataBean.getPay_price() + "元");
        instalmentListBeans.clear();
        instalmentListBeans.addAll(dataBean.getInstalmentList());
        instalmentListitemAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemClick(View v, int position) {
        // Only row 0 can be paid. Any later row shows a toast and opens nothing, so instalments
        // are paid one at a time from the top of the list.
        if (position != 0) {
            XToast.make("前面还有分期未还").show();
        } else {
            // The amount is turned into text for the dialog label, and the id sent for payment is
            // the row's own id, not the order id.
            gotoPaydialog("" + instalmentListBeans.get(position).getMoney(), instalmentListBeans.get(position).getId());
        }
    }

    /**
     * Here id is the instalment row id and shadows the order id field; the pay button passes this
     * value on to gotoPay.
     */
    private void gotoPaydialog(String money, int id) {
        NiceDialog.init()
                .setLayoutId(R.layout.dialog_wx_ali_pay)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        // The shared dialog layout has two pay sections: this screen shows the
                        // general one and hides the other.
                        holder.getView(R.id.all_pay_layout).setVisibility(View.VISIBLE);
                        holder.getView(R.id.vip_pay_layout).setVisibility(View.GONE);
                        // Each opening starts on Alipay, as the layout shows it chosen.
                        myPayType = 2;
                        ImageView payImg = holder.getView(R.id.ali_img);
                        ImageView wxImg = holder.getView(R.id.wx_img);
                        TextView moneyTv = holder.getView(R.id.moneyTv);
                        moneyTv.setText("¥ " + money);
                        holder.getView(R.id.ali_pay_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row click sets myPayType and swaps the two check icons, so
                                // only the chosen channel looks selected.
                                myPayType = 2;
                                wxImg.setImageDrawable(ContextCompat.getDrawable(InstalmentOrderDetailActivity.this, R.mipmap.ic_no_elect_pay));
                                payImg.setImageDrawable(ContextCompat.getDrawable(InstalmentOrderDetailActivity.this, R.mipmap.ic_elect_pay));
                            }
                        });

                        holder.getView(R.id.wx_pay_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myPayType = 1;
                                payImg.setImageDrawable(ContextCompat.getDrawable(InstalmentOrderDetailActivity.this, R.mipmap.ic_no_elect_pay));
                                wxImg.setImageDrawable(ContextCompat.getDrawable(InstalmentOrderDetailActivity.this, R.mipmap.ic_elect_pay));
                            }
                        });
                        holder.getView(R.id.to_payBt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the current choice, for example 1 after tapping the WeChat
                                // row, then closes the dialog before the network reply comes back.
                                gotoPay(myPayType, id);
                                dialog.dismiss();

                            }
                        });
                    }
                })
                .setShowBottom(true)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(0)
                .show(getSupportFragmentManager());
    }

    /**
     * Posts the instalment id and pay type together with the user token. Loading is shown here and
     * dismissed in both callbacks.
     */
    private void gotoPay(int mtypePay, int id) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("payType", mtypePay);
        new HttpModel<>(this);
        HttpModel.netApi().instalmentOrderPay(UserSp.getInstance().getTO_KEN(), map).enqueue(new Callback<PayOrderAgainbean>() {
            @Override
            public void onResponse(Call<PayOrderAgainbean> call, Response<PayOrderAgainbean> response) {
                dismissLoading();
                // A null body ends here with only the loading dismissed, and a body whose code is
                // not 200 shows its message.
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        PayOrderAgainbean.DataBean dataBean = response.body().getData();
                        // The channel is taken from the field myPayType that the dialog set, so a
                        // value other than 1 or 2 does nothing further.
                        switch (myPayType) {
                            case 1:
                                // The server's signed fields are copied into a PayReq and sent
                                // through the app-wide API only when the helper in
                                // VerifyOrderActivity reports WeChat as installed and supported;
                                // otherwise a toast is shown.
                                boolean isPaySupported = VerifyOrderActivity.isWxAppInstalledAndSupported(InstalmentOrderDetailActivity.this);
                                if (isPaySupported) {
                                    PayReq request = new PayReq();
                                    request.appId = dataBean.getAppId();
                                    request.partnerId = dataBean.getPartnerId();
                                    request.prepayId = dataBean.getPrepayId();
                                    request.nonceStr = dataBean.getNonceStr();
                                    request.sign = dataBean.getSign();
                                    request.packageValue = dataBean.getPackageType();
                                    request.timeStamp = dataBean.getTimeStamp();
                                    BaseApp.getWxApi().sendReq(request);
                                } else {
                                    XToast.makeImg("您的手机还没有安装微信哦!").show();
                                }
                                break;
                            case 2:
                                // Alipay's PayTask.pay blocks until the user finishes, so it runs
                                // on a new thread and sends the raw result string back to handler
                                // as message 1.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(InstalmentOrderDetailActivity.this);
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
                // A network failure only dismisses loading and shows a toast; the request is not
                // retried.
                dismissLoading();
                XToast.make("网络开小差啦...").show();
            }
        });
    }

    /**
     * Bound to the thread that creates the activity, the UI thread, so it can show toasts and
     * reload. It ignores msg.what and treats msg.obj as the Alipay result string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                XToast.make("支付成功").show();
                // On success the detail is fetched again with the order id, so the paid instalment
                // and the total are refreshed.
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                showLoading();
                selectInstalmentOrderDetailPresenter.selectInstalmentOrderDetail(map);

            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                XToast.make("支付失败").show();
            }
        }
    };
}
