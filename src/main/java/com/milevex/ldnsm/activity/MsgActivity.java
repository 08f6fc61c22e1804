/*
 * Lists system messages in a RecyclerView inside a ScrollBottomScrollView, requesting ten at a
 * time from SystemListPresenter. Reaching the bottom requests the next offset, and each reply is
 * appended to the list the adapter displays. indexc counts the pages requested so far, and mindex
 * is the offset derived from it.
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
import com.milevex.ldnsm.bean.SystemListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.SystemListinterfacce;
import com.milevex.ldnsm.mypresenter.SystemListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息, paged like the trade messages: "page" is a row offset (0, 10, 20...).
 */
public class MsgActivity extends HttpActivity implements SystemListinterfacce {

    @BindView(R.id.msg_recyclerView)
    MaxRecyclerView msgRecyclerView;
    @BindView(R.id.scale_scroll_wheel)
    ScrollBottomScrollView scaleScrollWheel;
    private SystemListPresenter systemListPresenter;
    private HandoverMsgAdapter systemMsgAdapter;
    /**
     * listBeans holds the latest page and gates load-more; addListBeans backs the adapter.
     */
    private List<HandoverMsgbean.DataBean.MessageListBean> listBeans = new ArrayList<>();
    /**
     * Only ever appended to, so it grows by one page per reply.
     */
    private List<HandoverMsgbean.DataBean.MessageListBean> addListBeans = new ArrayList<>();
    private int indexc = 1;
    private int mindex = 0;
    private int mpageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ButterKnife.bind(this);
        addTitleName("系统消息");
        systemMsgAdapter = new HandoverMsgAdapter(this, addListBeans);
        msgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        msgRecyclerView.setAdapter(systemMsgAdapter);
        systemListPresenter = new SystemListPresenter(this);
        // Only the first load shows the loading indicator; later pages set the adapter status
        // instead.
        showLoading();
        postSystemList(mindex);
        scaleScrollWheel.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // An empty latest page stops further requests.
                if (listBeans.size() >= 1) {
                    // Status 1 is set on the adapter before each load-more request and status 2
                    // after each reply.
                    systemMsgAdapter.changeMoreStatus(1);
                    // The offset is computed before indexc is bumped: the first scroll sends 1*10
                    // = 10, the next 2*10 = 20, following the initial request at 0.
                    mindex = indexc * 10;
                    indexc++;
                    postSystemList(mindex);
                }
            }
        });
    }

    private void postSystemList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", mpageSize);
        systemListPresenter.selectSystemList(map);
    }

    @Override
    public void updateSystemList(List<SystemListbean.DataBean.MessageListBean> list) {
        // Cleared on each reply so its size reflects only the latest page, which is what the
        // scroll listener checks.
        listBeans.clear();
        listBeans.addAll(list);
        addListBeans.addAll(listBeans);
        systemMsgAdapter.changeMoreStatus(2);
    }
}
