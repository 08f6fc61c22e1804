/*
 * Lists the user's instalment orders page by page and opens the detail screen for a tapped row.
 * postDate sends an offset and a page size of 10 to the presenter, whose reply arrives through
 * updateSelectInstalmentOrderList and is appended to alllistBeans, the adapter's list. Reaching
 * the bottom of the scroll view asks for the next page. Returning to the screen after leaving it
 * clears the list and starts again from offset 0.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.InstalmentOrderListAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.SelectInstalmentOrderListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.SelectInstalmentOrderListinterface;
import com.milevex.ldnsm.mypresenter.SelectInstalmentOrderListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalmentOrderListActivity extends HttpActivity implements SelectInstalmentOrderListinterface, BaseAdapter.OnItemClick {

    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollBottomScrollView scrollView;
    private SelectInstalmentOrderListPresenter selectInstalmentOrderListPresenter;
    /**
     * listBeans holds only the latest page and decides whether more can be loaded, while
     * alllistBeans accumulates every page and is the list the adapter shows.
     */
    private List<SelectInstalmentOrderListbean.DataBean.OrderListBean> listBeans = new ArrayList<>();
    private List<SelectInstalmentOrderListbean.DataBean.OrderListBean> alllistBeans = new ArrayList<>();
    /**
     * mindex is the offset sent as index, and indexc counts the pages requested so far, so the
     * next offset is indexc times the page size of 10.
     */
    private int mindex = 0;
    private int indexc = 1;
    private InstalmentOrderListAdapter instalmentOrderListAdapter;
    /**
     * Stays false until the first onResume, so the load already started in onCreate is not
     * repeated when the screen first appears.
     */
    private boolean isonResume = false;
    /** True from a load-more request until its reply ends, so the bottom asks for one page at a time. */
    private boolean isloadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instalment_order_list);
        ButterKnife.bind(this);
        addTitleName("分期");
        selectInstalmentOrderListPresenter = new SelectInstalmentOrderListPresenter(this);
        showLoading();
        postDate(mindex);
        instalmentOrderListAdapter = new InstalmentOrderListAdapter(this, alllistBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(instalmentOrderListAdapter);
        instalmentOrderListAdapter.setOnItemClick(this);
        initLoadMoreListener();
    }

    private void postDate(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("pageSize", 10);
        selectInstalmentOrderListPresenter.selectInstalmentOrderList(map);
    }

    @Override
    public void updateSelectInstalmentOrderList(List<SelectInstalmentOrderListbean.DataBean.OrderListBean> listBeans) {
        // The page replaces listBeans but is appended to alllistBeans, so an empty page leaves
        // listBeans empty and stops further loading.
        this.listBeans.clear();
        this.listBeans.addAll(listBeans);
        alllistBeans.addAll(this.listBeans);
        instalmentOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isonResume && selectInstalmentOrderListPresenter != null) {
                // Clears the shown rows and rewinds both counters before reloading the first page,
                // so rows from before do not stay on screen.
                alllistBeans.clear();
                instalmentOrderListAdapter.notifyDataSetChanged();
                mindex = 0;
                indexc = 1;
                postDate(mindex);
        }
        isonResume = true;
    }

    private void initLoadMoreListener() {
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // Worked example: after the first page indexc is 1, so the offset becomes 10 and
                // indexc becomes 2; the next time the bottom is reached, 20 is sent. Once an empty
                // page arrives, listBeans is empty and no further requests go out.
                if (listBeans.size() >= 1 && !isloadMore) {
                    isloadMore = true;
                    mindex = indexc * 10;
                    indexc++;
                    postDate(mindex);
                }
            }
        });
    }

    @Override
    public void endEvent() {
        super.endEvent();
        // Clears the guard so the next time the bottom is reached another page can be requested.
        isloadMore = false;
    }

    @Override
    public void itemClick(View v, int position) {
        // position indexes alllistBeans, the same list the adapter shows, and the order id goes in
        // the "id" extra that the detail screen reads.
        startActivity(new Intent(this, InstalmentOrderDetailActivity.class).putExtra("id", alllistBeans.get(position).getId()));
    }
}
