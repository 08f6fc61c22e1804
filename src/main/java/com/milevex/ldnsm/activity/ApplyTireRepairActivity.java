/*
 * Lists tyre-repair applications page by page and lets each one be approved or rejected. Pages are
 * requested with an offset, a page size of 10 and the limitTime value the server returned last.
 * Each answer is appended to allrepairListBeans, which the adapter displays, while repairListBeans
 * holds only the latest page. Scrolling to the bottom asks for the next page, and a check action
 * re-requests every row loaded so far from offset 0 so the list matches the server after the
 * change.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.ApplyTireRepairAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.ApplyTireRepairbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.ApplyTireRepairinterface;
import com.milevex.ldnsm.mypresenter.ApplyTireRepairPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户申请补胎
 */

public class ApplyTireRepairActivity extends HttpActivity implements ApplyTireRepairinterface, ApplyTireRepairAdapter.ApplyTireRepairAdapterinterface {
    @BindView(R.id.scrollView)
    ScrollBottomScrollView scrollView;
    private ApplyTireRepairPresenter applyTireRepairPresenter;
    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    private ApplyTireRepairAdapter applyTireRepairAdapter;
    /**
     * Offset of the last page requested: 0, then 10, 20 and so on.
     */
    private int mindex = 0;

    private int pageSize = 10;
    /**
     * Number of the next page to request; mindex is set to indexc times pageSize before indexc is
     * incremented.
     */
    private int indexc = 1;
    /**
     * Sent empty on the first request and on reloads, then replaced by the value each answer
     * carries.
     */
    private String limitTime = "";

    private List<ApplyTireRepairbean.DataBean.RepairListBean> repairListBeans = new ArrayList<>();
    private List<ApplyTireRepairbean.DataBean.RepairListBean> allrepairListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tire_repair);
        ButterKnife.bind(this);
        addTitleName("申请补胎");
        applyTireRepairAdapter = new ApplyTireRepairAdapter(this, allrepairListBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(applyTireRepairAdapter);
        applyTireRepairAdapter.setApplyTireRepairAdapterinterface(this);
        applyTireRepairPresenter = new ApplyTireRepairPresenter(this);
        showLoading();
        PostDate(mindex);
        initLoadMoreListener();
    }

    //分页请求补胎申请列表
    private void PostDate(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("pageSize", pageSize);
        map.put("limitTime", limitTime);
        applyTireRepairPresenter.applyTireRepair(map);
    }
    //获取数据
    @Override
    public void updateApplyTireRepair(ApplyTireRepairbean.DataBean dataBean) {

        limitTime = dataBean.getLimitTime();

        // repairListBeans keeps only this page so that the scroll listener can tell whether the
        // last page was empty.
        repairListBeans.clear();
        repairListBeans.addAll(dataBean.getRepairList());
        allrepairListBeans.addAll(repairListBeans);

        applyTireRepairAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateApplyTireRepairCheck() {
        // Cleared before the reload so updateApplyTireRepair rebuilds the list from the reply
        // instead of appending to the old rows.
        allrepairListBeans.clear();
        limitTime = "";
        Map<String, Object> map = new HashMap<>();
        map.put("index", 0);
        // pageSize is 10 while only the first page has been requested. Otherwise it covers every
        // row loaded so far, e.g. 30 after two scroll loads.
        if (mindex == 0) {
            map.put("pageSize", pageSize);
        } else {
            map.put("pageSize", mindex + pageSize);
        }
        map.put("limitTime", limitTime);
        //重新请求补胎申请列表
        applyTireRepairPresenter.applyTireRepair(map);
    }

    @Override
    public void updateItemPosition(int position, int type) {
        Map<String, Object> map = new HashMap<>();
        switch (type) {
            // 100 sends checkType 1 and 200 sends checkType 2, each with the order id of the row
            // at that position.
            case 100:
                map.put("orderId", allrepairListBeans.get(position).getOrderId());
                map.put("checkType", 1);
                break;
            case 200:
                map.put("orderId", allrepairListBeans.get(position).getOrderId());
                map.put("checkType", 2);
                break;
        }
        showLoading();
        applyTireRepairPresenter.applyTireRepairCheck(map);
    }
    /**
     * 设置 ScrollBottomScrollView 滑动到底部监听
     * 加载更多
     */
    private void initLoadMoreListener() {
        scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // An empty last page stops further loads, so scrolling down after it asks for
                // nothing more.
                if (repairListBeans.size() >= 1) {
                    // e.g. on the first scroll indexc 1 gives offset 10 and indexc becomes 2; the
                    // second scroll gives offset 20.
                    mindex = indexc * pageSize;
                    indexc++;
                    PostDate(mindex);
                }
            }
        });
    }
}
