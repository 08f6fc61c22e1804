/*
 * Shows one goods order's details and runs the actions each order status allows: paying,
 * cancelling, refunding, confirming receipt, and opening the install, comment, repair or
 * after-sale screens. The order id from the intent is sent to the detail presenter on create, on
 * resume, on an EventBus event of type 900, after receipt is confirmed and after an Alipay payment
 * succeeds. updateGoodsOrderDetail fills the views and the shared goods list, and it records the
 * status and real price. The click handlers read that recorded status, so they do nothing until a
 * detail has arrived. Payment opens a bottom dialog that sets myPayType, asks the server for
 * payment parameters, then hands them to WeChat or Alipay in updatePayOrderAgain.
 */
package com.milevex.ldnsm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.PayResult;
import com.milevex.ldnsm.adapter.MyOrderInfoAdapter;
import com.milevex.ldnsm.base.BaseApp;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.FulListbean;
import com.milevex.ldnsm.bean.GoodsOrderDetailbean;
import com.milevex.ldnsm.bean.GoodsOrderListbean;
import com.milevex.ldnsm.bean.PayOrderAgainbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.GoodsOrderDetailinterface;
import com.milevex.ldnsm.myinterface.GoodsOrderListinterface;
import com.milevex.ldnsm.myinterface.PayOrderAgaininterface;
import com.milevex.ldnsm.mypresenter.GoodsOrderDetailPresenter;
import com.milevex.ldnsm.mypresenter.GoodsOrderListPresenter;
import com.milevex.ldnsm.mypresenter.PayOrderAgainPresenter;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.othershe.nicedialog.XDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.XToast;

public class MyOrderInfoActivity extends HttpActivity implements GoodsOrderDetailinterface, GoodsOrderListinterface, PayOrderAgaininterface {

    @BindView(R.id.order_sn)
    TextView orderSn;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.treeButton)
    TextView treeButton;
    @BindView(R.id.order_linkman)
    TextView orderLinkman;
    @BindView(R.id.order_linkphone)
    TextView orderLinkphone;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.createTime)
    TextView createTime;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.coupon_price)
    TextView couponPrice;
    @BindView(R.id.order_real_price)
    TextView orderRealPrice;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    @BindView(R.id.buttonTop)
    TextView buttonTop;
    @BindView(R.id.buttonboum)
    TextView buttonboum;
    /**
     * Every refresh path goes through this one presenter, and each sends the same single-entry map
     * holding the order id.
     */
    private GoodsOrderDetailPresenter goodsOrderDetailPresenter;

    private GoodsOrderListPresenter goodsOrderListPresenter;
    /**
     * Its response comes back through updatePayOrderAgain, which reads myPayType instead of
     * anything in the response to choose WeChat or Alipay.
     */
    private PayOrderAgainPresenter payOrderAgainPresenter;
    private MyOrderInfoAdapter myOrderInfoAdapter;
    /**
     * Order id from the intent. It is 0 when the extra is missing, and that 0 is then sent as is.
     */
    private int id;
    /**
     * Status from the most recent detail response. It stays 0 until the first one arrives, and no
     * case in the three button handlers matches 0, so early taps have no effect.
     */
    private int morder_status;
    /**
     * Real price kept as text, so the payment dialog can show it without another request.
     */
    private String morderRealPrice;
    /**
     * 2 means Alipay and 1 means WeChat, matching the cases in updatePayOrderAgain.
     */
    int myPayType = 2;
    /**
     * The adapter holds this same list instance, so updateGoodsOrderDetail must fill it in place
     * rather than assign a new list.
     */
    private List<GoodsOrderDetailbean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    private int mintentType = 0;                    //得到订单的类型
    /**
     * Cleared the first time the payment dialog opens by itself, so later detail refreshes
     * (onResume, event 900, a successful payment) do not open it again.
     */
    private boolean payDialogPending = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_info);
        // Binding must come before any view is touched, including the recyclerView set up below.
        ButterKnife.bind(this);
        addTitleName("订单详情");
        // Registration lets Event receive FulListbean posts; onDestroy removes it.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("id", 0);
        // A value of 100 makes the first detail response open the payment dialog.
        mintentType = getIntent().getIntExtra("mintentType", 0);
        goodsOrderDetailPresenter = new GoodsOrderDetailPresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // First detail request. onResume runs right after onCreate and sends the same request, so
        // at startup updateGoodsOrderDetail normally runs twice.
        goodsOrderDetailPresenter.selectGoodsOrderDetail(map);
        goodsOrderListPresenter = new GoodsOrderListPresenter(this);
        payOrderAgainPresenter = new PayOrderAgainPresenter(this);
        // The adapter is built with goodsListBeans while the list is still empty; rows show up
        // once a detail response fills it.
        myOrderInfoAdapter = new MyOrderInfoAdapter(this, goodsListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(myOrderInfoAdapter);
    }

    /**
     * Runs on the main thread. Only mType 900 is handled: it reloads the detail for this order,
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FulListbean fulListbean) {
        if (fulListbean != null) {
            switch (fulListbean.getmType()) {
                case 900:           //刷新订单详情
                    if (goodsOrderDetailPresenter != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        goodsOrderDetailPresenter.selectGoodsOrderDetail(map);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (goodsOrderDetailPresenter != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            goodsOrderDetailPresenter.selectGoodsOrderDetail(map);
        }
    }

    @OnClick({R.id.buttonTop, R.id.buttonboum, R.id.treeButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonTop:
                buttonTop(morder_status);
                break;
            case R.id.buttonboum:
                buttonboum(morder_status);
                break;
            case R.id.treeButton:
                treeButton(morder_status);
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name, and callers pass the field. For status 1
     * it opens payment; for 3 it asks for confirmation and then confirms receipt; for 4 through 7
     * it opens AwaitSeverActivity and keeps this screen; for 8 it opens the comment screen and
     * finishes.
     */
    private void buttonTop(int morder_status) {
        switch (morder_status) {
            case 1:
                gotoPaydialog(morderRealPrice);
                break;
            case 3:
                new XDialog().setTitle("确认收货").setBtn1("取消", null).setBtn2("确认", new XDialog.OnButtonClick() {
                    @Override
                    public void buttonClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        // On success the presenter calls updateconfirmGoodsOrder, which reloads
                        // the detail so the buttons follow the new status.
                        goodsOrderListPresenter.confirmGoodsOrder(map);
                    }
                }).show2bNoMsg(getSupportFragmentManager());
                break;
            case 4:
                startActivity(new Intent(this,AwaitSeverActivity.class).putExtra("id",id));
                break;
            case 5:
                startActivity(new Intent(this,AwaitSeverActivity.class).putExtra("id",id));
                break;
            case 6:
                startActivity(new Intent(this,AwaitSeverActivity.class).putExtra("id",id));
                break;
            case 7:
                startActivity(new Intent(this,AwaitSeverActivity.class).putExtra("id",id));
                break;
            case 8:
                startActivity(new Intent(this,GoodsOrderCommentActivity.class).putExtra("id",id));
                finish();
                break;
        }
    }

    /**
     * For status 1 it cancels and for 2 it requests a refund, both after a confirmation dialog.
     * Statuses 3 through 7 open AfterSaleActivity and status 8 opens SaleSrverActivity, and each
     * of those finishes this screen.
     */
    private void buttonboum(int morder_status) {
        switch (morder_status) {
            case 1:
                new XDialog().setTitle("确认取消订单").setBtn1("取消", null).setBtn2("确认", new XDialog.OnButtonClick() {
                    @Override
                    public void buttonClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        goodsOrderListPresenter.cancelGoodsOrder(map);
                    }
                }).show2bNoMsg(getSupportFragmentManager());
                break;
            case 2:
                new XDialog().setTitle("确认申请退款").setBtn1("取消", null).setBtn2("确认", new XDialog.OnButtonClick() {
                    @Override
                    public void buttonClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", id);
                        goodsOrderListPresenter.applyRefundGoodsOrder(map);
                    }
                }).show2bNoMsg(getSupportFragmentManager());
                break;
            case 3:
                // Only the first goods item's name and image are passed on, so this depends on the
                // loaded detail having at least one item in goodsListBeans.
                startActivity(new Intent(this,AfterSaleActivity.class).putExtra("id",id).putExtra("name",goodsListBeans.get(0).getGoods_name()).putExtra("img",goodsListBeans.get(0).getGoods_image()));
                finish();
                break;
            case 4:
                startActivity(new Intent(this,AfterSaleActivity.class).putExtra("id",id).putExtra("name",goodsListBeans.get(0).getGoods_name()).putExtra("img",goodsListBeans.get(0).getGoods_image()));
                finish();
                break;
            case 5:
                startActivity(new Intent(this,AfterSaleActivity.class).putExtra("id",id).putExtra("name",goodsListBeans.get(0).getGoods_name()).putExtra("img",goodsListBeans.get(0).getGoods_image()));
                finish();
                break;
            case 6:
                startActivity(new Intent(this,AfterSaleActivity.class).putExtra("id",id).putExtra("name",goodsListBeans.get(0).getGoods_name()).putExtra("img",goodsListBeans.get(0).getGoods_image()));
                finish();
                break;
            case 7:
                startActivity(new Intent(this,AfterSaleActivity.class).putExtra("id",id).putExtra("name",goodsListBeans.get(0).getGoods_name()).putExtra("img",goodsListBeans.get(0).getGoods_image()));
                finish();
                break;
            case 8:
                startActivity(new Intent(this,SaleSrverActivity.class).putExtra("id",id));
                finish();
                break;
        }
    }

    /**
     * Only status 8 shows this third button, and that same status is its only case.
     */
    private void treeButton(int morder_status) {
        switch (morder_status) {
            case 8:
                startActivity(new Intent(this,AfterSaleActivity.class).putExtra("id",id).putExtra("name",goodsListBeans.get(0).getGoods_name()).putExtra("img",goodsListBeans.get(0).getGoods_image()));
                finish();
                break;
        }
    }

    @Override
    public void updateGoodsOrderDetail(GoodsOrderDetailbean.DataBean dataBean) {
        // Both main buttons start visible and the third starts hidden on every refresh. Later
        // cases change only what they need, so status 3 keeps both buttons visible from this
        // reset.
        buttonTop.setVisibility(View.VISIBLE);
        buttonboum.setVisibility(View.VISIBLE);
        treeButton.setVisibility(View.GONE);
        orderSn.setText("订单编号：" + dataBean.getOrder_sn());
        orderLinkman.setText(dataBean.getOrder_linkman());
        orderLinkphone.setText(dataBean.getOrder_linkphone());
        orderAddress.setText(dataBean.getOrder_address());
        createTime.setText(dataBean.getCreateTime());
        orderPrice.setText("  ¥" + dataBean.getOrder_price());
        couponPrice.setText("  ¥" + dataBean.getCoupon_price());
        orderRealPrice.setText("  ¥" + dataBean.getOrder_real_price());
        // Built by string concatenation, so a null price is stored as the text null.
        morderRealPrice = "" + dataBean.getOrder_real_price();
        remark.setText(dataBean.getRemark());
        // Clearing and adding to the same list keeps the adapter's reference valid before the
        // notify call.
        goodsListBeans.clear();
        goodsListBeans.addAll(dataBean.getGoodsList());
        myOrderInfoAdapter.notifyDataSetChanged();
        switch (dataBean.getOrder_status()) {
            case 1:
                orderStatus.setText("待付款");
                buttonTop.setText("去付款");
                buttonboum.setText("取消订单");
                buttonTop.setVisibility(View.VISIBLE);
                buttonboum.setVisibility(View.VISIBLE);
                break;
            // Status 2 hides the top button; the bottom button becomes refund.
            case 2:
                orderStatus.setText("待发货");
                buttonboum.setText("申请退款");
                buttonTop.setVisibility(View.GONE);
                buttonboum.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderStatus.setText("待收货");
                buttonTop.setText("确认收货");
                buttonboum.setText("申请售后");
                break;
            case 4:
                orderStatus.setText("待安装");
                buttonTop.setText("查看安装");
                buttonboum.setText("申请售后");
                buttonTop.setVisibility(View.VISIBLE);
                buttonboum.setVisibility(View.VISIBLE);
                break;
            case 5:
                orderStatus.setText("待安装");
                buttonTop.setText("查看安装");
                buttonboum.setText("申请售后");
                buttonTop.setVisibility(View.VISIBLE);
                buttonboum.setVisibility(View.VISIBLE);
                break;
            case 6:
                orderStatus.setText("待安装");
                buttonTop.setText("查看安装");
                buttonboum.setText("申请售后");
                buttonTop.setVisibility(View.VISIBLE);
                buttonboum.setVisibility(View.VISIBLE);
                break;
            case 7:
                orderStatus.setText("待安装");
                buttonTop.setText("查看安装");
                buttonboum.setText("申请售后");
                buttonTop.setVisibility(View.VISIBLE);
                buttonboum.setVisibility(View.VISIBLE);
                break;
            // Status 8 is the only state that shows all three buttons: comment on top, repair
            // below, and after-sale in the third.
            case 8:
                orderStatus.setText("待评价");
                treeButton.setVisibility(View.VISIBLE);
                buttonTop.setVisibility(View.VISIBLE);
                buttonboum.setVisibility(View.VISIBLE);
                buttonTop.setText("评价");
                buttonboum.setText("申请维修");
                treeButton.setText("申请售后");
                break;
            // Statuses 9, 10 and 11 hide every button, so taps cannot reach the handlers. Any
            // status outside 1 to 11 keeps the reset visibility and the previous labels.
            case 9:
                orderStatus.setText("已结束");
                treeButton.setVisibility(View.GONE);
                buttonTop.setVisibility(View.GONE);
                buttonboum.setVisibility(View.GONE);
                break;
            case 10:
                orderStatus.setText("已退款");
                treeButton.setVisibility(View.GONE);
                buttonTop.setVisibility(View.GONE);
                buttonboum.setVisibility(View.GONE);
                break;
            case 11:
                orderStatus.setText("已关闭");
                treeButton.setVisibility(View.GONE);
                buttonTop.setVisibility(View.GONE);
                buttonboum.setVisibility(View.GONE);
                break;
        }
        // The status is saved only after the views are updated, and the click handlers and the
        // auto-opened dialog below use this value.
        morder_status  = dataBean.getOrder_status();
        // 从下单页跳转过来时自动弹出一次支付框
        if (mintentType== 100&&payDialogPending){
            payDialogPending=false;
            gotoPaydialog(morderRealPrice);
        }
    }

    /**
     * The layout shows both Alipay and WeChat rows and hides the membership layout. Tapping a row
     * changes myPayType and swaps the selected icons. The pay button sends the chosen type and
     * closes the dialog.
     */
    private void gotoPaydialog(String money) {
        NiceDialog.init().setLayoutId(R.layout.dialog_wx_ali_pay).setConvertListener(new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.all_pay_layout).setVisibility(View.VISIBLE);
                holder.getView(R.id.vip_pay_layout).setVisibility(View.GONE);
                // Each opening starts on Alipay, as the layout shows it chosen.
                myPayType = 2;
                final ImageView alipayImg = holder.getView(R.id.ali_img);
                final ImageView wx_img = holder.getView(R.id.wx_img);
                TextView moneyTv = holder.getView(R.id.moneyTv);
                // Shows the money text as given; the price itself was formatted in
                // updateGoodsOrderDetail.
                moneyTv.setText("¥ " + money);
                holder.getView(R.id.ali_pay_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myPayType = 2;
                        wx_img.setImageDrawable(ContextCompat.getDrawable(MyOrderInfoActivity.this, R.mipmap.ic_no_elect_pay));
                        alipayImg.setImageDrawable(ContextCompat.getDrawable(MyOrderInfoActivity.this, R.mipmap.ic_elect_pay));
                    }
                });
                holder.getView(R.id.wx_pay_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myPayType = 1;
                        alipayImg.setImageDrawable(ContextCompat.getDrawable(MyOrderInfoActivity.this, R.mipmap.ic_no_elect_pay));
                        wx_img.setImageDrawable(ContextCompat.getDrawable(MyOrderInfoActivity.this, R.mipmap.ic_elect_pay));
                    }
                });
                holder.getView(R.id.to_payBt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request uses the type chosen at this moment, and the response
                        // handler reads the same field later. Any change to myPayType before the
                        // response arrives would send that response to the other branch.
                        gotoPay(myPayType);
                        dialog.dismiss();
                    }
                });

            }
        }).setShowBottom(true)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setWidth(0).show(getSupportFragmentManager());
    }

    /**
     * Starts a loading indicator and sends the order id with the payment type (1 or 2) to the
     * pay-again presenter.
     */
    private void gotoPay(int paytype) {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("payType", paytype);
        payOrderAgainPresenter.payOrderAgain(map);
    }

    @Override
    public void updateGoodsOrderList(GoodsOrderListbean.DataBean dataBean) {

    }

    @Override
    public void updatecancelGoodsOrder() {
        XToast.make("订单取消成功").show();
        // Cancelling ends this screen. Refund also closes it, but confirming receipt reloads
        // the detail instead.
        finish();
    }

    @Override
    public void updateapplyRefundGoodsOrder() {
        // A refund request ends this screen after the toast.
        XToast.make("申请成功，等待审核").show();
        finish();
    }

    @Override
    public void updateconfirmGoodsOrder() {
        XToast.make("确认收货成功").show();
        if (goodsOrderDetailPresenter != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            goodsOrderDetailPresenter.selectGoodsOrderDetail(map);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                XToast.make("支付成功").show();
                // On success the detail reloads so that status and buttons move past the unpaid
                // state. A failure only shows a toast and leaves the screen as it was.
                if (goodsOrderDetailPresenter != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", id);
                    goodsOrderDetailPresenter.selectGoodsOrderDetail(map);
                }
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                XToast.make("支付失败").show();
            }
        }
    };

    @Override
    public void updatePayOrderAgain(final PayOrderAgainbean.DataBean dataBean) {
        switch (myPayType) {
            case 1:
                // If WeChat is missing or not supported, nothing is sent and only a toast is
                // shown.
                boolean isWechat = VerifyOrderActivity.isWxAppInstalledAndSupported(this);
                if (isWechat) {
                    PayReq payReq = new PayReq();
                    payReq.appId = dataBean.getAppId();
                    payReq.partnerId = dataBean.getPartnerId();
                    payReq.prepayId = dataBean.getPrepayId();
                    payReq.nonceStr = dataBean.getNonceStr();
                    payReq.sign = dataBean.getSign();
                    payReq.packageValue = dataBean.getPackageType();
                    payReq.timeStamp = dataBean.getTimeStamp();
                    // Nothing in this class handles the WeChat result; once the request is sent
                    // this method does nothing more.
                    BaseApp.getWxApi().sendReq(payReq);
                } else {
                    XToast.makeImg("您的手机还没有安装微信哦!").show();
                }
                break;
            case 2:
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and
                // its result comes back to the main thread through handler.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MyOrderInfoActivity.this);
                        // The server's order string goes to Alipay unchanged, and the returned
                        // result string is what PayResult parses in the handler.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering twice, and it pairs with the registration in onCreate so
        // the destroyed activity gets no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
