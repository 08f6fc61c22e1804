/*
 * Shows a paged list of service orders for one of three order types, chosen by tabs, and loads
 * more pages as the scroll view reaches its bottom. Each request goes through PostDate to the
 * presenter with an offset, the page size, the last page's limitTime and the current type. The
 * presenter answers in updateServiceOrder, which appends the page to AllorderListBeans, the same
 * list the adapter displays. Tab taps and each resume after the first reset the offset, page
 * counter, limitTime and list, then request again from offset 0. Tapping an item opens a screen
 * chosen by its order type and status.
 */
package com.milevex.ldnsm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.AuditActivity;
import com.milevex.ldnsm.activity.AwaitOrderActivity;
import com.milevex.ldnsm.activity.BtEvaluatedActivity;
import com.milevex.ldnsm.activity.ServecenterActivity;
import com.milevex.ldnsm.activity.ServiceFinishActivity;
import com.milevex.ldnsm.activity.ServiceOrderPayActivity;
import com.milevex.ldnsm.adapter.ServeOrderAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.HttpFragment;
import com.milevex.ldnsm.bean.ServiceOrderbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.ServiceOrderinterface;
import com.milevex.ldnsm.mypresenter.ServiceOrderPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务订单fragment
 */
public class ServeOrderFragment extends HttpFragment implements ServiceOrderinterface, BaseAdapter.OnItemClick {

    @BindView(R.id.trade_tv)
    TextView tradeTv;
    @BindView(R.id.trade_w)
    TextView tradeW;
    @BindView(R.id.repair_tv)
    TextView repairTv;
    @BindView(R.id.repair_w)
    TextView repairW;
    @BindView(R.id.sale_tv)
    TextView saleTv;
    @BindView(R.id.sale_w)
    TextView saleW;
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollBottomScrollView scrollView;
    private ServeOrderAdapter serveOrderAdapter;
    private ServiceOrderPresenter serviceOrderPresenter;
    /**
     * Number of the next page to fetch on a bottom scroll; the offset sent is indexc * 10.
     */
    private int indexc = 1;
    /**
     * Offset sent as "index"; it is 0 for the first page.
     */
    private int mindex = 0;
    //    最后一条的时间
    private String limitTime = "";
    //    每页显示条数
    private int mpageSize = 10;
    //    订单类型【1：交易订单 2：维修订单 3：售后订单】
    private Integer morderType = 2;
    /**
     * Holds only the most recent page; the load-more listener uses its size to decide whether to
     * ask for another page.
     */
    private List<ServiceOrderbean.DataBean.OrderListBean> orderListBeans = new ArrayList<>();
    /**
     * Holds every loaded page in order. It is handed to the adapter by reference, so changes show
     * after notifyDataSetChanged, and itemClick reads positions from it.
     */
    private List<ServiceOrderbean.DataBean.OrderListBean> AllorderListBeans = new ArrayList<>();
    /**
     * False until the first onResume, so that resume does not repeat the load started in
     * onCreateView.
     */
    private boolean isonResume = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_serve_order_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        serviceOrderPresenter = new ServiceOrderPresenter(this);
        // The adapter holds AllorderListBeans itself, so that list is cleared and appended in
        // place and never replaced.
        serveOrderAdapter = new ServeOrderAdapter(getContext(), AllorderListBeans);
        serveOrderAdapter.setOnItemClick(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(serveOrderAdapter);
        // The first load uses the default type 2 from offset 0 with an empty limitTime.
        PostDate(mindex);
        initLoadMoreListener();
        return view;
    }

    //    查询服务订单
    private void PostDate(int index) {
        // Each request carries the offset, the page size, limitTime (empty on a fresh query) and
        // the order type.
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("pageSize", mpageSize);
        map.put("limitTime", limitTime);
        map.put("orderType", morderType);
        serviceOrderPresenter.selectServiceOrder(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @OnClick({R.id.trade_tv, R.id.repair_tv, R.id.sale_tv})
    public void onViewClicked(View view) {
        // Any tab tap starts over: offset 0, page counter 1, empty limitTime and an empty visible
        // list, before the new type is set and requested.
        mindex = 0;
        AllorderListBeans.clear();
        serveOrderAdapter.notifyDataSetChanged();
        limitTime = "";
        indexc = 1;
        switch (view.getId()) {
            case R.id.trade_tv:
                morderType = 1;
                PostDate(mindex);
                // The selected tab gets home_text_333 text and a goods_list_text_EB underline; the
                // other two get goods_list_text_4F text and a white underline.
                repairTv.setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                repairW.setBackgroundColor(getResources().getColor(R.color.white));
                tradeTv.setTextColor(getResources().getColor(R.color.home_text_333));
                tradeW.setBackgroundColor(getResources().getColor(R.color.goods_list_text_EB));
                saleTv.setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                saleW.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.repair_tv:
                morderType = 2;
                PostDate(mindex);
                repairTv.setTextColor(getResources().getColor(R.color.home_text_333));
                repairW.setBackgroundColor(getResources().getColor(R.color.goods_list_text_EB));
                tradeTv.setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                tradeW.setBackgroundColor(getResources().getColor(R.color.white));
                saleTv.setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                saleW.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.sale_tv:
                morderType = 3;
                PostDate(mindex);
                repairTv.setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                repairW.setBackgroundColor(getResources().getColor(R.color.white));
                tradeTv.setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                tradeW.setBackgroundColor(getResources().getColor(R.color.white));
                saleTv.setTextColor(getResources().getColor(R.color.home_text_333));
                saleW.setBackgroundColor(getResources().getColor(R.color.goods_list_text_EB));
                break;
        }
    }

    @Override
    public void updateServiceOrder(ServiceOrderbean.DataBean dataBean) {
        // A late page asked for under another tab is dropped.
        if (!dataBean.getOrderList().isEmpty() && dataBean.getOrderList().get(0).getOrder_type() != morderType) {
            return;
        }
        // Only the first item's type is checked, so an empty page passes through. It then clears
        // orderListBeans, which stops further bottom scrolls from requesting. The limitTime from
        // this page goes out with the next request.
        limitTime = dataBean.getLimitTime();
        orderListBeans.clear();
        orderListBeans.addAll(dataBean.getOrderList());
        // Appended rather than replaced, so the visible list grows page by page.
        AllorderListBeans.addAll(orderListBeans);
        serveOrderAdapter.notifyDataSetChanged();
    }

    //    加载更多
    private void initLoadMoreListener() {
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // An empty last page stops paging. Trace: after the first load indexc is 1, so the
                // first bottom scroll sends offset 10 and sets indexc to 2; the next sends 20 and
                // sets indexc to 3. The multiplier 10 matches mpageSize.
                if (orderListBeans.size() >= 1) {
                    mindex = indexc * 10;
                    indexc++;
                    PostDate(mindex);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reload the current type from offset 0 and keep the selected tab, since
        // morderType is not reset.
        if (isonResume) {
            indexc = 1;
            mindex = 0;
            limitTime = "";
            AllorderListBeans.clear();
            serveOrderAdapter.notifyDataSetChanged();
            PostDate(mindex);
        }
        isonResume = true;
    }

    @Override
    public void itemClick(View v, int position) {
        // Branches on the order's type and then on its status; a type or status with no case opens
        // nothing.
        switch (AllorderListBeans.get(position).getOrder_type()) {
            case 1:
                switch (AllorderListBeans.get(position).getOrder_status()) {
                    // Trade orders open the finish screen only in status 7 or 8, with orderType 1
                    // and the title "服务结束".
                    case 7:
                        startActivity(new Intent(getContext(), ServiceFinishActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()).putExtra("orderType", 1)
                                .putExtra("title", "服务结束"));
                        break;
                    case 8:
                        startActivity(new Intent(getContext(), ServiceFinishActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()).putExtra("orderType", 1)
                                .putExtra("title", "服务结束"));
                        break;
                }
                break;
            case 2:
                switch (AllorderListBeans.get(position).getOrder_status()) {
                    // For repair orders, status 1 opens the audit screen with "1" passed as a
                    // string, 2 and 3 open the await screen and 4 to 6 the service centre screen,
                    // none of them with the order id. Statuses 7 to 9 open the evaluation screen
                    // with orderId.
                    case 1:
                        startActivity(new Intent(getContext(), AuditActivity.class).putExtra("order_status", "1"));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), AwaitOrderActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), AwaitOrderActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), ServecenterActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getContext(), ServecenterActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getContext(), ServecenterActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(getContext(), BtEvaluatedActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()));
                        break;
                    case 8:
                        startActivity(new Intent(getContext(), BtEvaluatedActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()));
                        break;
                    case 9:
                        startActivity(new Intent(getContext(), BtEvaluatedActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()));
                        break;
                }
                break;
            case 3:
                switch (AllorderListBeans.get(position).getOrder_status()) {
                    // After-sale orders in status 6 open payment with the id under the key "id"
                    // rather than "orderId". Statuses 7 and 8 open the finish screen titled
                    // "服务结束". Status 9 and any other status use the title "售后服务"; this is the only
                    // type with a default case.
                    case 6:
                        startActivity(new Intent(getContext(), ServiceOrderPayActivity.class).putExtra("id", AllorderListBeans.get(position).getOrder_id()));
                        break;
                    case 7:
                        startActivity(new Intent(getContext(), ServiceFinishActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()).putExtra("orderType", 3)
                                .putExtra("title", "服务结束"));
                        break;
                    case 8:
                        startActivity(new Intent(getContext(), ServiceFinishActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()).putExtra("orderType", 3)
                                .putExtra("title", "服务结束"));
                        break;
                    case 9:
                        startActivity(new Intent(getContext(), ServiceFinishActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()).putExtra("orderType", 3)
                                .putExtra("title", "售后服务"));
                        break;
                    default:
                        startActivity(new Intent(getContext(), ServiceFinishActivity.class).putExtra("orderId", AllorderListBeans.get(position).getOrder_id()).putExtra("orderType", 3)
                                .putExtra("title", "售后服务"));
                        break;
                }
                break;
        }

    }
}
