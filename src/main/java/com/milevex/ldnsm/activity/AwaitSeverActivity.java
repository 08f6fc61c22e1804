/*
 * Tracks one order while it waits for service, taking the order id from the launching Intent and
 * polling GoodsOrderDetailPresenter once at start, again after 5 seconds, then every 10 seconds.
 * updateGoodsOrderDetail switches on the returned status. Statuses 4 and 5 start the countdown
 * from the early replies, and 6 and 7 replace the countdown with the assigned worker's card
 * showing avatar, name, star rating and phone. Status 8 and any other status close the screen. The
 * phone button dials only after a number has been stored, and onDestroy clears the pending polls.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.Utils;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.GoodsOrderDetailbean;
import com.milevex.ldnsm.myView.CircleImageView;
import com.milevex.ldnsm.myView.CircleView;
import com.milevex.ldnsm.myinterface.GoodsOrderDetailinterface;
import com.milevex.ldnsm.mypresenter.GoodsOrderDetailPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwaitSeverActivity extends HttpActivity implements GoodsOrderDetailinterface {

    @BindView(R.id.view)
    CircleView view;
    @BindView(R.id.heand_circleImage)
    CircleImageView heandCircleImage;
    @BindView(R.id.nemaTv)
    TextView nemaTv;
    @BindView(R.id.star1)
    TextView star1;
    @BindView(R.id.star2)
    TextView star2;
    @BindView(R.id.star3)
    TextView star3;
    @BindView(R.id.star4)
    TextView star4;
    @BindView(R.id.star5)
    TextView star5;

    @BindView(R.id.shifu_layout)
    ConstraintLayout shifuLayout;
    @BindView(R.id.textView25)
    TextView textView25;
    @BindView(R.id.textView26)
    TextView textView26;
    @BindView(R.id.cancel_bt)
    TextView cancelBt;

    /**
     * Stays empty until a status 6 or 7 reply fills it; onViewClicked ignores it while it is null
     * or empty.
     */
    private String service_phone = "";
    private boolean isStop = true;
    private GoodsOrderDetailPresenter goodsOrderDetailPresenter;
    private Handler mHandler = new Handler();
    /**
     * False until the first scheduled poll runs, so only replies arriving in the first 5 seconds
     * start the countdown, and later polls do not restart it.
     */
    private boolean isWait_time = false;
    private int mid = -1;
    /**
     * Holds the five star views in order, so index i is the (i+1)th star; it is filled at the end
     * of onCreate.
     */
    List<TextView> textViewList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_await_sever);
        ButterKnife.bind(this);
        addTitleName("等待服务");
        // The worker card stays hidden until a status 6 or 7 reply shows it; this screen never
        // shows the cancel button again.
        shifuLayout.setVisibility(View.GONE);
        cancelBt.setVisibility(View.GONE);

        // Falls back to 0 when the Intent carries no "id" extra.
        mid = getIntent().getIntExtra("id", 0);
        goodsOrderDetailPresenter = new GoodsOrderDetailPresenter(this);
        // Every poll reuses this one map, so each request asks about the same order id.
        Map< String,Object> map=new HashMap<>();
        map.put("id",mid);
        goodsOrderDetailPresenter.selectGoodsOrderDetail(map);
        //5秒后开始，之后每10秒轮询一次
        Runnable r = new Runnable() {
            @Override
            public void run() {
                isWait_time = true;
                goodsOrderDetailPresenter.selectGoodsOrderDetail(map);
                mHandler.postDelayed(this, 10000);

            }
        };
        mHandler.postDelayed(r, 5000);
        textViewList.add(star1);
        textViewList.add(star2);
        textViewList.add(star3);
        textViewList.add(star4);
        textViewList.add(star5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void updateGoodsOrderDetail(GoodsOrderDetailbean.DataBean dataBean) {
        switch (dataBean.getOrder_status()) {
            case 4:
                if (!isWait_time) {
                    view.start("00分00秒", dataBean.getWait_time() * 1000);
                }
                break;
            case 5:
                if (!isWait_time) {
                    view.start("00分00秒", dataBean.getWait_time() * 1000);
                }
                break;
            case 6:
                shifuLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                textView25.setVisibility(View.GONE);
                textView26.setVisibility(View.GONE);
                service_phone = dataBean.getService_phone();
                Glide.with(this).load(dataBean.getService_avatar()).into(heandCircleImage);
                nemaTv.setText(dataBean.getService_name());
                int stars = dataBean.getService_evaluate();
                // Lights the first `stars` views in the list; for example, 3 sets the filled-star
                // drawable on star1 to star3. The remaining views keep whatever drawable they
                // already had.
                if (stars > 0) {
                    for (int i = 0; i < stars; i++) {
                        textViewList.get(i).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_star_yes,0,0,0);
                    }
                }
                break;
            case 7:
                shifuLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                textView25.setVisibility(View.GONE);
                textView26.setVisibility(View.GONE);
                service_phone = dataBean.getService_phone();
                Glide.with(this).load(dataBean.getService_avatar()).into(heandCircleImage);
                nemaTv.setText(dataBean.getService_name());
                int starCount = dataBean.getService_evaluate();
                if (starCount > 0) {
                    for (int i = 0; i < starCount; i++) {
                        textViewList.get(i).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_star_yes,0,0,0);
                    }
                }
                break;
            case 8:
                finish();
                break;
            default:
                finish();
                break;

        }
    }

    @OnClick(R.id.servePhone_Bt)
    public void onViewClicked() {
        // Taps do nothing until a worker's phone number has arrived.
        if (service_phone != null && !service_phone.equals("")) {
            Utils.callPhone(this, service_phone, getSupportFragmentManager());
        }
    }
}
