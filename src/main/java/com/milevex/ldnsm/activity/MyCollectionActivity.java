/*
 * Lists the user's collected goods ten at a time from MyCollectionPresenter, with scroll-to-bottom
 * paging. Each request sends a row offset, the page size and the limitTime from the previous
 * reply. Each reply updates limitTime and appends its rows to alllistBeans. Item taps read from
 * alllistBeans, and onRestart resets all paging state and reloads from offset 0.
 */
package com.milevex.ldnsm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.MyCollectionAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.MyCollectionbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.MyCollectioninterface;
import com.milevex.ldnsm.mypresenter.MyCollectionPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏: collected goods, paged by row offset with the reply's limitTime echoed back. A tap
 * opens the goods detail.
 */
public class MyCollectionActivity extends HttpActivity implements MyCollectioninterface, BaseAdapter.OnItemClick {

    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollBottomScrollView scrollView;
    private MyCollectionPresenter myCollectionPresenter;
    private MyCollectionAdapter myCollectionAdapter;
    /**
     * listBeans holds the latest page and gates load-more; alllistBeans backs the adapter.
     */
    private List<MyCollectionbean.DataBean.CollectionListBean> listBeans = new ArrayList<>();
    private List<MyCollectionbean.DataBean.CollectionListBean> alllistBeans = new ArrayList<>();
    private int indexc = 1;
    private int mindex = 0;
    /**
     * Empty on the first request and after onRestart; otherwise holds the value from the most
     * recent reply.
     */
    private String limitTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        addTitleName("我的收藏");
        myCollectionAdapter = new MyCollectionAdapter(this, alllistBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(myCollectionAdapter);
        myCollectionAdapter.setOnItemClick(this);
        myCollectionPresenter = new MyCollectionPresenter(this);
        showLoading();
        postDate(mindex);
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // No further page is requested once a reply comes back empty, and none before the
                // first reply arrives.
                if (listBeans.size() >= 1) {
                    // Same stepping as the other lists: the first scroll sends offset 10, then 20,
                    // after the initial 0.
                    mindex = indexc * 10;
                    indexc++;
                    postDate(mindex);
                }
            }
        });
    }

    private void postDate(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("pageSize", 10);
        map.put("limitTime", limitTime);
        myCollectionPresenter.selectMyCollection(map);
    }

    @Override
    public void updateCollectionList(List<MyCollectionbean.DataBean.CollectionListBean> list, String limitTime) {
        // The second argument is the reply's limitTime.
        this.limitTime = limitTime;
        listBeans.clear();
        listBeans.addAll(list);
        alllistBeans.addAll(listBeans);
        myCollectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemClick(View view, int position) {
        // position indexes the accumulated list, which matches the adapter's rows since both use
        // alllistBeans.
        startActivity(new Intent(this, GoodsDetailActivity.class).putExtra("id", alllistBeans.get(position).getGoods_id()));
    }

    /**
     * Back from the goods detail, where the goods may have been un-collected: reload from the
     * first page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing and notifying first empties the screen, so the reload does not append to stale
        // rows; no loading indicator is shown for this reload.
        alllistBeans.clear();
        myCollectionAdapter.notifyDataSetChanged();
        indexc = 1;
        mindex = 0;
        // limitTime is cleared along with the offsets so the reload is sent as a first request.
        limitTime = "";
        postDate(mindex);
    }
}
