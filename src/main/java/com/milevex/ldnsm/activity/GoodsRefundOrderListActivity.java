/*
 * Sets up an after-sales screen that inflates its layout, binds a recycler view and a
 * bottom-detecting scroll view through ButterKnife, and sets the title; this class puts no data
 * into the bound views.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;

public class GoodsRefundOrderListActivity extends HttpActivity{

    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollBottomScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_refund_order_list);
        ButterKnife.bind(this);
        addTitleName("售后详情");
    }
}
