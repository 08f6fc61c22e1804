/*
 * Shows all comments for one item as a paged list that grows when the user scrolls to the bottom.
 * onCreate sends the first request at offset 0 through GoodsCommenPresenter. Each reply comes back
 * through updateGoodsCommenList, which appends the page to the list the adapter shows. The scroll
 * listener then asks for the next offset. limitTime from each reply is sent back with the next
 * request.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.GoodsCommenListAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.GoodsCommenbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.GoodsCommeninterface;
import com.milevex.ldnsm.mypresenter.GoodsCommenPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 全部评价
public class GoodsCommenActivity extends HttpActivity implements GoodsCommeninterface {
    @BindView(R.id.msg_recyclerView)
    MaxRecyclerView msgRecyclerView;
    @BindView(R.id.scale_scroll_wheel)
    ScrollBottomScrollView scaleScrollWheel;

    private GoodsCommenPresenter goodsCommenPresenter;
    private GoodsCommenListAdapter goodsCommenListAdapter;
    /**
     * Counts the pages already requested; it starts at 1 because onCreate has already requested
     * the page at offset 0.
     */
    private int indexc = 1;
    /**
     * Offset sent as "index": 0 for the first page, then indexc * mpageSize for each later page.
     */
    private int mindex = 0;
    private int mpageSize = 10;
    /**
     * Empty for the first request; afterwards it holds whatever the latest reply returned, and
     * every later request echoes it back.
     */
    private String limitTime = "";
    /**
     * Item id from the Intent, or -1 when the extra is missing; it is sent as "id" on every page
     * request.
     */
    private int id;
    /**
     * Holds only the most recent page; the scroll listener checks its size to decide whether to
     * load more.
     */
    private List<GoodsCommenbean.DataBean.CommentListBean> commentListBeans = new ArrayList<>();
    /**
     * Every page received so far; the adapter is given this same list object, so appending to it
     * and notifying refreshes the screen.
     */
    private List<GoodsCommenbean.DataBean.CommentListBean> AllcommentListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_commen);
        ButterKnife.bind(this);
        addTitleName("全部评价");
        id = getIntent().getIntExtra("id", -1);
        goodsCommenPresenter = new GoodsCommenPresenter(this);
        SelectGoodsCommentList(mindex);

        goodsCommenListAdapter = new GoodsCommenListAdapter(this, AllcommentListBeans);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        msgRecyclerView.setAdapter(goodsCommenListAdapter);
        initLoadMoreListener();

    }

    private void SelectGoodsCommentList(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("index", index);
        map.put("pageSize", mpageSize);
        map.put("limitTime", limitTime);
        showLoading();
        goodsCommenPresenter.selectGoodsCommentList(map);
    }

    @Override
    public void updateGoodsCommenList(String limitTime, List<GoodsCommenbean.DataBean.CommentListBean> commentListBeans) {
        // The previous page is cleared before the new one is copied in, so commentListBeans never
        // accumulates across pages.
        this.limitTime = limitTime;
        this.commentListBeans.clear();
        this.commentListBeans.addAll(commentListBeans);
        AllcommentListBeans.addAll(this.commentListBeans);
        goodsCommenListAdapter.notifyDataSetChanged();

    }

    //监听滑动加载的方法
    private void initLoadMoreListener() {
        scaleScrollWheel.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // An empty reply stops paging: once a page comes back with no comments, scrolling
                // to the bottom sends no further request.
                if (commentListBeans.size() >= 1) {
                    // The offset step is mpageSize: the first scroll to
                    // bottom asks for 10, the next for 20, then 30.
                    mindex = indexc * mpageSize;
                    indexc++;
                    SelectGoodsCommentList(mindex);

                }
            }
        });
    }

}
