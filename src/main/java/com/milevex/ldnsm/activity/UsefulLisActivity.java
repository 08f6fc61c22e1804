/*
 * Lists the coupons the user can apply and returns the choice to any subscriber on the default
 * EventBus. The presenter fills the list through updateUsefulList. Tapping an item posts a
 * FulListbean with 100, that coupon's id and its coupon_money. The title action posts id 0 with a
 * zero amount, which is the "no coupon" choice. Either way the activity finishes right after
 * posting.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.UsefulLisAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.FulListbean;
import com.milevex.ldnsm.bean.UsefulListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.UsefulListinerface;
import com.milevex.ldnsm.mypresenter.UsefulListPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择优惠券
 */
public class UsefulLisActivity extends HttpActivity implements UsefulListinerface, BaseAdapter.OnItemClick {


    @BindView(R.id.recycler_view)
    MaxRecyclerView recyclerView;
    @BindView(R.id.title_fun_tv)
    TextView titleFunTv;
    private UsefulListPresenter usefulListPresenter;
    private UsefulLisAdapter usefulLisAdapter;
   /**
    * The adapter is built on this same list instance, so updateUsefulList refills it in place and
    * notifies the adapter instead of replacing the reference.
    */
   private List<UsefulListbean.DataBean.CouponListBean> couponListBeans=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_lis);
        ButterKnife.bind(this);
        addTitleName("优惠券");
        titleFunTv.setText("不使用优惠券");
        usefulListPresenter =new UsefulListPresenter(this);
        usefulListPresenter.selectUsefulList();
        usefulLisAdapter=new UsefulLisAdapter(this,couponListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(usefulLisAdapter);
        usefulLisAdapter.setOnItemClick(this);
    }

    @Override
    public void updateUsefulList(List<UsefulListbean.DataBean.CouponListBean> couponListBeans) {
        this.couponListBeans.clear();
        this.couponListBeans.addAll(couponListBeans);
        usefulLisAdapter.notifyDataSetChanged();

    }

    @Override
    public void itemClick(View v, int position) {
        // The position indexes couponListBeans directly; this is valid because the adapter renders
        // that same list.
        EventBus.getDefault().post(new FulListbean(100,couponListBeans.get(position).getId(),couponListBeans.get(position).getCoupon_money()));
        finish();
    }

    @OnClick(R.id.title_fun_tv)
    public void onViewClicked() {
        // Id 0 with BigDecimal.ZERO is what the "no coupon" title action sends, so the receiver
        // clears any earlier discount instead of keeping it.
        EventBus.getDefault().post(new FulListbean(100,0,BigDecimal.ZERO));
        finish();
    }
}
