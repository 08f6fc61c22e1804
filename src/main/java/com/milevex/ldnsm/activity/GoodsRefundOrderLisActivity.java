/*
 * Shows a paged list of refund service records. onCreate builds the adapter over
 * allserviceListBeans, asks the presenter for the first page at offset 0, and registers a
 * bottom-of-scroll listener. Each reply arrives in updateGoodsRefundOrderList, which swaps
 * serviceListBeans to that page and appends it to allserviceListBeans, the list the adapter shows.
 * Reaching the bottom asks for the next offset as long as the last page was not empty, and tapping
 * a row opens the detail screen with that row's order id.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.GoodsRefundOrderLisAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.GoodsRefundOrderListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.GoodsRefundOrderListInterface;
import com.milevex.ldnsm.mypresenter.GoodsRefundOrderListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsRefundOrderLisActivity extends HttpActivity implements GoodsRefundOrderListInterface, BaseAdapter.OnItemClick{

    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollBottomScrollView scrollView;
    private GoodsRefundOrderLisAdapter goodsRefundOrderLisAdapter;
    private GoodsRefundOrderListPresenter goodsRefundOrderListPresenter;
    /**
     * mindex is the row offset sent to the server, and indexc counts the pages requested so far.
     * The offset step is pageSize.
     */
    private int mindex=0;
    private int pageSize=10;
    private int indexc=1;
    /**
     * Stays empty in this class but is still sent with every request.
     */
    private String limitTime="";
    /**
     * Holds only the most recent page, so its size tells the scroll listener whether the last
     * reply returned anything.
     */
    private List<GoodsRefundOrderListbean.DataBean.ServiceListBean> serviceListBeans=new ArrayList<>();
    /**
     * Every page received so far, in order; the adapter displays it and itemClick indexes into it.
     */
    private List<GoodsRefundOrderListbean.DataBean.ServiceListBean> allserviceListBeans=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_refund_order_lis);
        ButterKnife.bind(this);
        addTitleName("售后详情");
        // The adapter gets allserviceListBeans, which later replies append to before
        // notifyDataSetChanged is called.
        goodsRefundOrderLisAdapter=new GoodsRefundOrderLisAdapter(this,allserviceListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(goodsRefundOrderLisAdapter);
        goodsRefundOrderLisAdapter.setOnItemClick(this);
        goodsRefundOrderListPresenter=new GoodsRefundOrderListPresenter(this);
        showLoading();
        // The first request uses offset 0; later offsets come from the scroll listener.
        PostDate(mindex);
        initLoadMoreListener();
    }

    /**
     * The parameter is the row offset. It is sent under the key "index".
     */
    private void PostDate(int index) {
        Map<String,Object> map=new HashMap<>();
        map.put("index",index);
        map.put("pageSize",pageSize);
        map.put("limitTime",limitTime);
        goodsRefundOrderListPresenter.selectGoodsRefundOrderList(map);
    }

    @Override
    public void updateGoodsRefundOrderList(GoodsRefundOrderListbean.DataBean dataBean) {
         // Clearing first makes serviceListBeans reflect only this reply, so an empty page leaves
         // it empty and stops further loads.
         serviceListBeans.clear();
         serviceListBeans.addAll(dataBean.getServiceList());
         // Appending rather than replacing keeps earlier pages on screen and keeps positions
         // matching allserviceListBeans.
         allserviceListBeans.addAll(serviceListBeans);
         goodsRefundOrderLisAdapter.notifyDataSetChanged();
    }

    private void initLoadMoreListener() {
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                if( serviceListBeans.size()>=1){
                    // The offset is computed before indexc is bumped: the first bottom hit sends
                    // 1*10=10, the next sends 20, then 30.
                    mindex=indexc*pageSize;
                    indexc++;
                    PostDate(mindex);
                }
            }
        });
    }

    @Override
    public void itemClick(View v, int position) {
        // The position refers to allserviceListBeans, the same list the adapter draws, so the
        // order id matches the tapped row.
        startActivity(new Intent(this,RefundOrderDetileActivity.class)
                .putExtra("orderId",allserviceListBeans.get(position).getOrderId()));
    }
}
