/*
 * Runs goods searches. Before a search it shows hot and own search tags from
 * HotSearchListPresenter; a search swaps them for a two-column result grid fed by the same
 * presenter. A tag tap, the keyboard search action and the search button all go through search(),
 * which trims the keyword, resets paging and requests offset 0. Scrolling to the bottom requests
 * the next offset with the same keyword. Emptying the box returns to the tags and reloads the own
 * searches, and grid taps open the goods detail by id.
 */
package com.milevex.ldnsm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.GridViewAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.GoodsListbean;
import com.milevex.ldnsm.bean.HotSearchListbean;
import com.milevex.ldnsm.bean.UserSearchListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myView.library.FlowTagLayout;
import com.milevex.ldnsm.myView.library.OnTagClickListener;
import com.milevex.ldnsm.myinterface.HotSearchListface;
import com.milevex.ldnsm.mypresenter.HotSearchListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

/**
 * Goods search in the store's region ("province", "city", "district" extras). Shows hot and own
 * searches as tags until a search runs; results come from selectGoodsList with the keyword under
 * "name", paged like the store grid.
 */
public class NameseekActivity extends HttpActivity implements HotSearchListface {

    @BindView(R.id.seek_edit)
    EditText seekEdit;
    @BindView(R.id.seek_history_layout)
    LinearLayout seekHistoryLayout;
    @BindView(R.id.hot_tag_layout)
    FlowTagLayout hotTagLayout;
    @BindView(R.id.user_tag_layout)
    FlowTagLayout userTagLayout;
    @BindView(R.id.seek_scrollView)
    ScrollBottomScrollView seekScrollView;
    @BindView(R.id.seek_recyclerView)
    MaxRecyclerView seekRecyclerView;
    private HotSearchListPresenter hotSearchListPresenter;
    /**
     * Backing lists for the two tag adapters; replies clear and refill them, and tag taps index
     * into them by position.
     */
    private List<String> hotNames = new ArrayList<>();
    private List<String> userNames = new ArrayList<>();
    private ArrayAdapter<String> hotAdapter;
    private ArrayAdapter<String> userAdapter;
    private GridViewAdapter gridViewAdapter;
    /**
     * goodsListBeans holds the latest page and gates load-more; allGoodsListBeans backs the grid.
     */
    private List<GoodsListbean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    private List<GoodsListbean.DataBean.GoodsListBean> allGoodsListBeans = new ArrayList<>();
    private String province;
    private String city;
    private String district;
    /**
     * Trimmed keyword of the current search; later pages reuse it, so load-more stays on the same
     * query.
     */
    private String name = "";
    private int indexc = 1;
    private int mindex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nameseek);
        ButterKnife.bind(this);
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        hotAdapter = new ArrayAdapter<>(this, R.layout.item_search_tag_layout, hotNames);
        hotTagLayout.setAdapter(hotAdapter);
        hotTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Tag text goes to search() unchanged and is trimmed there.
                search(hotNames.get(position));
            }
        });
        userAdapter = new ArrayAdapter<>(this, R.layout.item_search_tag_layout, userNames);
        userTagLayout.setAdapter(userAdapter);
        userTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                search(userNames.get(position));
            }
        });
        gridViewAdapter = new GridViewAdapter(this, allGoodsListBeans, new GridViewAdapter.deleteConfigOnclicklistner() {
            @Override
            public void onClick(int pos) {
                // pos indexes the accumulated results, the same list the grid adapter was given.
                startActivity(new Intent(NameseekActivity.this, GoodsDetailActivity.class)
                        .putExtra("id", allGoodsListBeans.get(pos).getId()));
            }
        });
        // Two columns whose items may differ in height.
        seekRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        seekRecyclerView.setAdapter(gridViewAdapter);
        initSearchEdit();
        seekScrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // Offset stepping as elsewhere: after the first page at 0, scrolling sends 10,
                // then 20. An empty last page stops it, as does having no results yet.
                if (goodsListBeans.size() >= 1) {
                    mindex = indexc * 10;
                    indexc++;
                    postGoodsList(mindex);
                }
            }
        });
        hotSearchListPresenter = new HotSearchListPresenter(this);
        // Both tag lists are requested on open, and each fills its own list when its reply comes.
        hotSearchListPresenter.selectHotSearchList();
        hotSearchListPresenter.selectUserSearchList();
    }

    private void initSearchEdit() {
        seekEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(seekEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Clearing the box goes back to the tags, with the own searches reloaded (the server
        // records each search).
        seekEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The visibility check makes this run once per return to empty: further edits
                // while the tags are already showing do not repeat the reload.
                if (s.toString().trim().equals("") && seekHistoryLayout.getVisibility() != View.VISIBLE) {
                    seekScrollView.setVisibility(View.GONE);
                    seekHistoryLayout.setVisibility(View.VISIBLE);
                    hotSearchListPresenter.selectUserSearchList();
                }
            }
        });
    }

    @OnClick({R.id.seek_tv, R.id.delete_history_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seek_tv:
                search(seekEdit.getText().toString());
                break;
            case R.id.delete_history_img:
                // Asks the presenter to delete the own search history; the tag list is not cleared
                // here.
                hotSearchListPresenter.deleteUserSearchList();
                break;
        }
    }

    private void search(String keyword) {
        // Trimmed once, so "  oil " searches for "oil" while the box keeps what was typed.
        name = keyword.trim();
        if (name.equals("")) {
            XToast.make("请输入搜索内容").show();
            return;
        }
        // Tag taps put their text in the box; the comparison avoids rewriting text the user typed.
        // The new text is non-empty, so the text watcher does not switch back to the tags.
        if (!seekEdit.getText().toString().equals(keyword)) {
            seekEdit.setText(keyword);
            seekEdit.setSelection(keyword.length());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard for the search box's window before the results show.
        imm.hideSoftInputFromWindow(seekEdit.getWindowToken(), 0);
        seekHistoryLayout.setVisibility(View.GONE);
        seekScrollView.setVisibility(View.VISIBLE);
        // Earlier results and paging are reset so the new keyword starts from offset 0 instead of
        // appending to the last query.
        allGoodsListBeans.clear();
        gridViewAdapter.notifyDataSetChanged();
        indexc = 1;
        mindex = 0;
        showLoading();
        postGoodsList(mindex);
    }

    private void postGoodsList(int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("pageSize", 10);
        map.put("province", province);
        map.put("city", city);
        // The district from the intent goes out under the key "area"; a missing extra sends null
        // for that field.
        map.put("area", district);
        map.put("name", name);
        hotSearchListPresenter.getGoodsList(map);
    }

    @Override
    public void updateHotSearchList(List<HotSearchListbean.DataBean.HotSearchListBean> hotSearchListBeanList) {
        hotNames.clear();
        // Only each entry's name is kept, as the tag text.
        for (HotSearchListbean.DataBean.HotSearchListBean bean : hotSearchListBeanList) {
            hotNames.add(bean.getName());
        }
        hotAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUserSearchList(List<UserSearchListbean.DataBean.UserSearchListBean> userSearchListBeanList) {
        userNames.clear();
        for (UserSearchListbean.DataBean.UserSearchListBean bean : userSearchListBeanList) {
            userNames.add(bean.getName());
        }
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateGoodsList(GoodsListbean.DataBean model) {
        goodsListBeans.clear();
        goodsListBeans.addAll(model.getGoodsList());
        allGoodsListBeans.addAll(goodsListBeans);
        gridViewAdapter.notifyDataSetChanged();
        // Checks the accumulated list, so the not-found toast appears only when the first page is
        // empty, not when a later page runs out.
        if (allGoodsListBeans.isEmpty()) {
            XToast.make("没有找到相关商品").show();
        }
    }
}
