/*
 * Shows a paged list of trade messages. onCreate sends the first request at offset 0, builds the
 * adapter over addListBeans, and registers a bottom-of-scroll listener that requests the next
 * offset. Each reply lands in updateTradeList, which keeps that page in listBeans, appends it to
 * addListBeans and resets the footer status. endEvent clears isloadMore so the next bottom hit can
 * start another request.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.HandoverMsgAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.HandoverMsgbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.HandoverMsginterface;
import com.milevex.ldnsm.mypresenter.HandoverMsgPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易消息
 */
public class HandoverMsgActivity extends HttpActivity implements HandoverMsginterface{

    @BindView(R.id.msg_recyclerView)
    MaxRecyclerView msgRecyclerView;
    @BindView(R.id.scale_scroll_wheel)
    ScrollBottomScrollView scaleScrollWheel;
    private HandoverMsgPresenter handoverMsgPresenter;
    private HandoverMsgAdapter handoverMsgAdapter;
    /**
     * Only the latest page; if a reply is empty this stays empty and the scroll listener stops
     * asking for more.
     */
    private List<HandoverMsgbean.DataBean.MessageListBean> listBeans=new ArrayList<>();
    /**
     * All pages received so far, in order; this is the list handed to the adapter.
     */
    private List<HandoverMsgbean.DataBean.MessageListBean> addListBeans=new ArrayList<>();
    /**
     * The "page" value sent is a row offset, indexc*mpageSize, not a page number. Requests go out
     * as 0, 10, 20, and so on.
     */
    private int indexc=1;
    private int mindex=0;
    private int mpageSize=10;
    private String limitTime="";
    /** True from a load-more request until its reply ends, so the bottom asks for one page at a time. */
    private boolean isloadMore=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handover_msg);
        ButterKnife.bind(this);
        addTitleName("交易消息");
        handoverMsgPresenter=new HandoverMsgPresenter(this);
        showLoading();
        PostGetmessageList(mindex,mpageSize);
        handoverMsgAdapter=new HandoverMsgAdapter(this,addListBeans);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        msgRecyclerView.setAdapter(handoverMsgAdapter);
        initLoadMoreListener();
    }

    private void PostGetmessageList(int page, int pageSize) {
        Map<String,Object> map=new HashMap<>();
        map.put("page",page);
        map.put("pageSize",pageSize);
        handoverMsgPresenter.selectTradeList(map);
    }

    private void initLoadMoreListener() {
        // Footer status is set to 2 here and after each reply, and to 1 while a load-more request
        // is pending.
        handoverMsgAdapter.changeMoreStatus(2);
        scaleScrollWheel.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // Both checks must pass: the last page had at least one row, and no load-more is
                // already pending.
                if(listBeans.size()>=1 && !isloadMore){
                    isloadMore=true;
                    handoverMsgAdapter.changeMoreStatus(1);
                    // Offset is taken before indexc is incremented, so the first bottom hit sends
                    // 10, the second 20.
                    mindex=indexc*mpageSize;
                    indexc++;
                    PostGetmessageList(mindex,mpageSize);
                }
            }
        });
    }

    @Override
    public void endEvent() {
        // The base handling runs first; clearing the flag here is what re-enables load-more after
        // any request ends.
        super.endEvent();
        isloadMore=false;
    }

    @Override
    public void updateTradeList(List<HandoverMsgbean.DataBean.MessageListBean> messageList) {
        // Replace-then-append keeps listBeans as just this page while addListBeans grows by it.
        listBeans.clear();
        listBeans.addAll(messageList);
        addListBeans.addAll(listBeans);
        handoverMsgAdapter.changeMoreStatus(2);
    }
}
