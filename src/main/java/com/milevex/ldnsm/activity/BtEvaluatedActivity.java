/*
 * Loads one repair order's detail by the "orderId" extra, shows a status line for it and lets the
 * user rate it with one to five stars. updateorderStatus drives the view from the reported status.
 * A star tap records evaluate_star and repaints the row, and the submit button sends the rating.
 * updateevaluateRepairOrder then reloads the detail so the screen reflects the new status.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.myinterface.SelectRepairOrderDetailinterface;
import com.milevex.ldnsm.mypresenter.SelectRepairOrderDetailPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

/**
 * A finished repair order ("orderId"): 7 waits for a rating, 8 is done, 9 is closed. Rating sends
 * evaluateRepairOrder {id, evaluate_star} as the in-progress screen does.
 */
public class BtEvaluatedActivity extends HttpActivity implements SelectRepairOrderDetailinterface {

    @BindView(R.id.bt_status_tv)
    TextView btStatusTv;
    @BindView(R.id.bt_evaluate_layout)
    LinearLayout btEvaluateLayout;
    @BindViews({R.id.bt_star1, R.id.bt_star2, R.id.bt_star3, R.id.bt_star4, R.id.bt_star5})
    List<ImageView> stars;
    private SelectRepairOrderDetailPresenter selectRepairOrderDetailPresenter;
    private int orderId;
    /**
     * 0 until a star is tapped.
     */
    private int evaluate_star = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_evaluated);
        ButterKnife.bind(this);
        addTitleName("维修订单");
        // A missing extra gives 0, which is still sent as the order id.
        orderId = getIntent().getIntExtra("orderId", 0);
        selectRepairOrderDetailPresenter = new SelectRepairOrderDetailPresenter(this);
        selectDetail();
    }

    private void selectDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        showLoading();
        selectRepairOrderDetailPresenter.SelectRepairOrderDetail(map);
    }

    @Override
    public void updateorderStatus(int orderStatus) {
        // The rating area is shown only for status 7 and hidden for every other value, including
        // unknown ones, which also blank the status text.
        btEvaluateLayout.setVisibility(orderStatus == 7 ? View.VISIBLE : View.GONE);
        switch (orderStatus) {
            case 7:
                btStatusTv.setText("服务已完成，待评价");
                break;
            case 8:
                btStatusTv.setText("已完成，感谢您的评价");
                break;
            case 9:
                btStatusTv.setText("订单已关闭");
                break;
            default:
                btStatusTv.setText("");
                break;
        }
    }

    @Override
    public void updateevaluateRepairOrder() {
        XToast.make("评价成功").show();
        // Reloading rather than editing the view locally lets the server's new status decide
        // whether the rating area stays.
        selectDetail();
    }

    @OnClick({R.id.bt_star1, R.id.bt_star2, R.id.bt_star3, R.id.bt_star4, R.id.bt_star5})
    public void onStarClicked(View view) {
        // indexOf finds the tapped star's position in the bound list, so tapping the third star
        // gives 3, lighting stars 0 to 2 and darkening 3 and 4.
        evaluate_star = stars.indexOf(view) + 1;
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setImageResource(i < evaluate_star ? R.mipmap.ic_bright_star : R.mipmap.ic_dark_star);
        }
    }

    @OnClick(R.id.bt_evaluate_bt)
    public void onEvaluateClicked() {
        // Blocks submission until a star has been tapped.
        if (evaluate_star == 0) {
            XToast.make("请选择评分").show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        map.put("evaluate_star", evaluate_star);
        showLoading();
        selectRepairOrderDetailPresenter.evaluateRepairOrder(map);
    }
}
