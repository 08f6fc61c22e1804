/*
 * Shows one refund order's details. onCreate reads the order id from the launching intent and asks
 * RefundOrderListDetailPresenter for that order. The presenter calls back
 * updateRefundOrderListDetail, which fills the bound text views, turns the refund status code into
 * a label and lists the order's goods in the recycler view.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.RefundOrderDetileAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.RefundOrderListDetailbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.RefundOrderListDetailInterface;
import com.milevex.ldnsm.mypresenter.RefundOrderListDetailPresenter;

import java.util.HashMap;
import java.util.Map;

public class RefundOrderDetileActivity extends HttpActivity implements RefundOrderListDetailInterface {

    @BindView(R.id.order_sn)
    TextView orderSn;
    @BindView(R.id.order_status)
    TextView orderStatus;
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
    private int orderId;
    private RefundOrderListDetailPresenter refundOrderListDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order_detile);
        ButterKnife.bind(this);
        addTitleName("订单详情");
        // A missing extra defaults to 0, and that 0 is still sent in the request.
        orderId = getIntent().getIntExtra("orderId", 0);
        refundOrderListDetailPresenter = new RefundOrderListDetailPresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        refundOrderListDetailPresenter.selectRefundOrderListDetail(map);
    }

    @Override
    public void updateRefundOrderListDetail(RefundOrderListDetailbean.DataBean dataBean) {
        orderSn.setText("订单编号：" + dataBean.getOrderSn());
        orderLinkman.setText(dataBean.getOrderLinkman());
        orderLinkphone.setText(dataBean.getOrderLinkphone());
        orderAddress.setText(dataBean.getOrderAddress());
        createTime.setText(dataBean.getCreateTime());
        // Prices get two leading spaces and a yuan sign, so a total of 12.5 shows as "  ¥12.5".
        orderPrice.setText("  ¥" + dataBean.getTotalPrice());
        couponPrice.setText("  ¥" + dataBean.getCouponPrice());
        orderRealPrice.setText("  ¥" + dataBean.getOrderRealPrice());
        remark.setText(dataBean.getRemark());
        // Only codes 2, 3 and 4 get a label; any other code leaves the status view with its
        // existing text.
        switch (dataBean.getRefundStatus()) {
            case 2:
                orderStatus.setText("待审核");
                break;
            case 3:
                orderStatus.setText("已关闭");
                break;
            case 4:
                orderStatus.setText("已关闭");
                break;
        }
        // A new adapter and layout manager are created on every callback, so a repeated callback
        // replaces the goods list rather than appending to it.
        RefundOrderDetileAdapter refundOrderDetileAdapter = new RefundOrderDetileAdapter(
                RefundOrderDetileActivity.this, dataBean.getGoodsList());
        recyclerView.setLayoutManager(new LinearLayoutManager(RefundOrderDetileActivity.this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(refundOrderDetileAdapter);
    }
}
