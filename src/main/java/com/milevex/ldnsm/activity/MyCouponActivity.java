/*
 * Shows the user's coupons from MyCouponPresenter in one unpaged request, replacing the whole list
 * on each reply.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.MyCouponAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.MyCouponbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.MyCouponinterface;
import com.milevex.ldnsm.mypresenter.MyCouponPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends HttpActivity implements MyCouponinterface {

    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    private MyCouponPresenter myCouponPresenter;
    private MyCouponAdapter myCouponAdapter;
    /**
     * The adapter holds this same list, so replies refill it in place.
     */
    private List<MyCouponbean.DataBean.CouponListBean> couponListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        addTitleName("我的优惠券");
        myCouponAdapter = new MyCouponAdapter(this, couponListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(myCouponAdapter);
        // The presenter receives this activity, whose updateMyCouponList takes its replies.
        myCouponPresenter = new MyCouponPresenter(this);
        showLoading();
        // A single request with no paging parameters; the loading indicator is shown before it.
        myCouponPresenter.selectMyCoupon();
    }

    @Override
    public void updateMyCouponList(List<MyCouponbean.DataBean.CouponListBean> couponListBeanList) {
        // Cleared before adding, so a repeated reply replaces the coupons rather than duplicating
        // them; an empty reply leaves the list empty.
        couponListBeans.clear();
        couponListBeans.addAll(couponListBeanList);
        myCouponAdapter.notifyDataSetChanged();
    }
}
