/*
 * Lists credit orders page by page and opens the detail screen for a tapped row. Each response
 * from the presenter arrives in updateCreditOrderList, which appends the page to the list the
 * adapter shows. Scrolling to the bottom requests the next offset. Returning to the screen reloads
 * everything loaded so far from offset 0 in one request.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.CreditOrderListAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.CreditOrderListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.SelectCreditOrderListinterface;
import com.milevex.ldnsm.mypresenter.SelectCreditOrderListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditOrderListActivity extends HttpActivity implements
        SelectCreditOrderListinterface, BaseAdapter.OnItemClick {

    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollBottomScrollView scrollView;
    private SelectCreditOrderListPresenter selectCreditOrderListPresenter;
    private CreditOrderListAdapter creditOrderListAdapter;
    /**
     * mindex is the row offset sent as "index". indexc counts pages already requested, so the next
     * offset is indexc * pageSize.
     */
    private int mindex = 0;
    private int pageSize = 10;
    private int indexc = 1;
    /**
     * Sent as an empty string in every request; onResume resets it to empty as well.
     */
    private String limitTime = "";
    /**
     * Holds only the most recent page; its size decides whether scrolling to the bottom asks for
     * more.
     */
    private List<CreditOrderListbean.DataBean.OrderListBean> orderListBeans = new ArrayList<>();
    /**
     * Every row shown. The adapter was given this same list, so it is changed in place and then
     * notified.
     */
    private List<CreditOrderListbean.DataBean.OrderListBean> allorderListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_order_list);
        ButterKnife.bind(this);
        addTitleName("维修分期结算");
        creditOrderListAdapter = new CreditOrderListAdapter(this, allorderListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(creditOrderListAdapter);
        creditOrderListAdapter.setOnItemClick(this);
        selectCreditOrderListPresenter = new SelectCreditOrderListPresenter(this);
        showLoading();
        PostDate(mindex);
        initLoadMoreListener();
    }

    private void PostDate(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("pageSize", pageSize);
        map.put("limitTime", limitTime);
        selectCreditOrderListPresenter.SelectCreditOrderList(map);
    }

    /**
     * Appends rather than replaces, which is why onResume clears the full list before its reload.
     * getOrderList must not return null, since addAll would throw.
     */
    @Override
    public void updateCreditOrderList(CreditOrderListbean.DataBean dataBean) {
        orderListBeans.clear();
        orderListBeans.addAll(dataBean.getOrderList());
        allorderListBeans.addAll(orderListBeans);
        creditOrderListAdapter.notifyDataSetChanged();
    }

    /**
     * False until the first onResume, which follows onCreate's own load and must not request the
     * list a second time.
     */
    private boolean isonResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isonResume && selectCreditOrderListPresenter != null) {
            Map<String, Object> map = new HashMap<>();
            allorderListBeans.clear();
            limitTime = "";
            // The reload starts at offset 0 with every row loaded so far, for example 30 after two
            // load-more calls. Before any load-more it uses 10.
            if (mindex == 0) {
                map.put("pageSize", pageSize);
            } else {
                map.put("pageSize", mindex + pageSize);
            }
            map.put("index", 0);
            map.put("limitTime", limitTime);
            selectCreditOrderListPresenter.SelectCreditOrderList(map);
        }
        isonResume = true;

    }

    private void initLoadMoreListener() {
        // A bottom hit only loads more if the last page had at least one row, so a short page
        // still allows one more request. Example: the first hit sends offset 10 and sets indexc to
        // 2; the next sends 20.
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                if (orderListBeans.size() >= 1) {
                    mindex = indexc * pageSize;
                    indexc++;
                    PostDate(mindex);
                }
            }
        });
    }

    /**
     * position indexes the full list, which is the one the adapter shows. The id goes under the
     * key that the detail screen reads with getIntExtra.
     */
    @Override
    public void itemClick(View v, int position) {
        startActivity(new Intent(CreditOrderListActivity.this,CreditOrderDetailActivity.class)
                .putExtra("id",allorderListBeans.get(position).getId()));
    }
}
