/*
 * Shows the review state of a submitted tyre-repair application and moves on once the state
 * changes. The launching intent's order_status sets the first view. The presenter fetches the
 * order status at start and then polls it every 10 seconds after a 5-second delay, redrawing this
 * screen or forwarding to the waiting or service screens. A failed review records the order id,
 * which the resubmit button uses to close the old order before opening the repair screen. Polling
 * stops in onDestroy.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.DoingOrderbean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.myinterface.DoingOrderinterface;
import com.milevex.ldnsm.mypresenter.DoingOrderPresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户提交补胎后，后台审核状态 ，
 */

public class AuditActivity extends HttpActivity implements DoingOrderinterface {
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.put_in)
    TextView putIn;
    private String order_status;
    private DoingOrderPresenter doingOrderPresenter;
    private Handler mHandler = new Handler();
    private boolean isWait_time = false;
    /**
     * -1 means no failed order is known yet; only a polled status of 10 sets it.
     */
    private int mOrder_id =-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit);
        ButterKnife.bind(this);
        addTitleName("审核情况");
        doingOrderPresenter = new DoingOrderPresenter(this);
        showLoading();
        doingOrderPresenter.SelectDoingOrderbean();
        order_status = getIntent().getStringExtra("order_status");
        // Only "1" and "10" change the view here; for other values the layout stays as it is until
        // a poll answers.
        switch (order_status) {
            case "1":
                //订单审核中
                putIn.setVisibility(View.GONE);
                contentTv.setText("您已成功提交补胎服务申请，请勿重复申请");
                imgBg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_audit_underway));
                break;
            case "10":
                //订单审核失败
                putIn.setVisibility(View.VISIBLE);
                contentTv.setText("您的补胎服务申请失败，请重新提交");
                imgBg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_audit_defeated_bg));
                break;
        }

        // Reposts itself every 10 seconds, so it keeps running until its callbacks are removed.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                isWait_time = true;
                doingOrderPresenter.SelectDoingOrderbean();
                mHandler.postDelayed(this, 10 * 1000);
            }
        };

        mHandler.postDelayed(r, 5 * 1000);
    }

    @OnClick(R.id.put_in)
    public void onViewClicked() {
        // Until a poll has reported status 10 the button does nothing, even if the intent said
        // "10".
        if (mOrder_id!=-1){
            Map<String, Object> map = new HashMap<>();
            map.put("id", mOrder_id);
            showLoading();
            new HttpModel<>(this);
            HttpModel.netApi().closeRepairOrder(UserSp.getInstance().getTO_KEN(), map).enqueue(new Callback<HunanNodateBean>() {
                @Override
                public void onResponse(Call<HunanNodateBean> call, Response<HunanNodateBean> response) {
                    dismissLoading();
                    // Only a 200 code moves on; any other answer just drops the loading indicator
                    // and leaves the screen as it is.
                    if (response.body() != null && response.body().getCode() == 200) {
                        startActivity(new Intent(AuditActivity.this, TyreRepairActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<HunanNodateBean> call, Throwable t) {
                    dismissLoading();
                }
            });
        }
    }

    @Override
    public void updateDoingOrder(DoingOrderbean.DataBean dataBean) {
        // 2 and 3 open AwaitOrderActivity and 4 and 5 open ServecenterActivity, closing this
        // screen; 1 and 10 redraw it in place, and other statuses change nothing.
        switch (dataBean.getOrder_status()) {
            case 1:
                putIn.setVisibility(View.GONE);
                contentTv.setText("您已成功提交补胎服务申请，请勿重复申请");
                imgBg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_audit_underway));
                break;
            case 2:
                startActivity(new Intent(this, AwaitOrderActivity.class));
                finish();
                break;
            case 3:

                startActivity(new Intent(this, AwaitOrderActivity.class));
                finish();
                break;
            case 4:

                startActivity(new Intent(this, ServecenterActivity.class));
                finish();
                break;
            case 5:
                startActivity(new Intent(this, ServecenterActivity.class));
                finish();
                break;
            case 10:
                //记下订单ID，重新提交时用于关闭订单
                mOrder_id = dataBean.getOrder_id();
                putIn.setVisibility(View.VISIBLE);
                contentTv.setText("您的补胎服务申请失败，请重新提交");
                imgBg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_audit_defeated_bg));

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes the pending poll so the runnable stops reposting itself and calling the
            // presenter after this screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
