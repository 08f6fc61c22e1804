/*
 * Shows a waiting screen for the user's current order and keeps polling its state until the order
 * moves on or is cancelled. onCreate queries DoingOrderPresenter once, and a Handler runnable
 * queries again after 5 seconds and then every 10 seconds. The presenter is built with this
 * activity, and each reply reaches updateDoingOrder through DoingOrderinterface. That method
 * stores the order id, sets the title, and either starts the countdown view or leaves the screen.
 * The cancel button relies on that stored id, and onDestroy removes the pending polls.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.CommonUtil;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.DoingOrderbean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myView.CircleView;
import com.milevex.ldnsm.myinterface.DoingOrderinterface;
import com.milevex.ldnsm.mypresenter.DoingOrderPresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import toast.XToast;

public class AwaitOrderActivity extends HttpActivity implements DoingOrderinterface {


    @BindView(R.id.view)
    CircleView view;
    private DoingOrderPresenter doingOrderPresenter;
    /**
     * Created on the main thread with the activity, so the poll runnable runs on the UI thread;
     * onDestroy empties it.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays false until the first scheduled poll fires. updateDoingOrder starts the countdown only
     * while it is false, so only the replies from the first 5 seconds start the timer, and the
     * 10-second polls never restart it.
     */
    private boolean isWait_time = false;
    /**
     * -1 means no order has been received yet; the cancel dialog does nothing until
     * updateDoingOrder stores a real id.
     */
    private int mid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_await_order);
        ButterKnife.bind(this);
        addTitleName("等待接单");
        doingOrderPresenter = new DoingOrderPresenter(this);
        showLoading();
        doingOrderPresenter.SelectDoingOrderbean();
        //5秒后开始，之后每10秒轮询一次
        Runnable r = new Runnable() {
            @Override
            public void run() {
                isWait_time = true;
                doingOrderPresenter.SelectDoingOrderbean();
                // The runnable reposts itself, so polling repeats every 10 seconds until
                // removeCallbacksAndMessages clears it.
                mHandler.postDelayed(this, 10000);

            }
        };
        mHandler.postDelayed(r, 5000);
    }

    @OnClick(R.id.haveBtn)
    public void onViewClicked() {
        CommonUtil.haveOrderDialog("取消", "确认", "确认取消订单", this, new CommonUtil.selectHaveOrder() {
            @Override
            public void dialogOnClickType() {
                // Confirming before any order reply has arrived sends nothing and leaves the
                // screen as it is.
                if (mid != -1) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", mid);
                    showLoading();
                    new HttpModel<>(AwaitOrderActivity.this).netApi().cancelRepairOrder(UserSp.getInstance().getTO_KEN(), map).enqueue(new retrofit2.Callback<HunanNodateBean>() {
                        @Override
                        public void onResponse(Call<HunanNodateBean> call, Response<HunanNodateBean> response) {
                            // A missing body or any code other than 200 only hides the loading
                            // indicator, with no message, and the screen stays open.
                            if (response.body() != null && response.body().getCode() == 200) {
                                dismissLoading();
                                XToast.make("已取消").show();
                                finish();
                            } else {
                                dismissLoading();
                            }

                        }

                        @Override
                        public void onFailure(Call<HunanNodateBean> call, Throwable t) {
                            dismissLoading();
                            XToast.make("取消错误").show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void updateDoingOrder(DoingOrderbean.DataBean dataBean) {
        mid = dataBean.getOrder_id();
        // Statuses 1 to 3 keep the user waiting with a countdown, 4 and 5 hand over to
        // ServecenterActivity, and any other value closes the screen.
        switch (dataBean.getOrder_status()) {
            case 2:
                addTitleName("等待接单");
                if (!isWait_time){
                    // wait_time is scaled by 1000 before it is passed to the view; for example, 90
                    // becomes 90000.
                    view.start("00分00秒", dataBean.getWait_time() * 1000);
                }
                break;
            case 3:
                addTitleName("等待接单");
                if (!isWait_time){
                    view.start("00分00秒", dataBean.getWait_time() * 1000);
                }
                break;
            case 4:
                startActivity(new Intent(AwaitOrderActivity.this, ServecenterActivity.class));
                finish();
                break;
            case 1:
                addTitleName("等待审核");
                if (!isWait_time){
                    view.start("00分00秒", dataBean.getWait_time() * 1000);
                }
                break;
            case 5:
                startActivity(new Intent(AwaitOrderActivity.this, ServecenterActivity.class));
                finish();
                break;
            default:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every pending callback, including the self-reposting poll;
            // without this the presenter would keep being queried after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
