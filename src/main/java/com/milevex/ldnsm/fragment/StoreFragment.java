/*
 * Shows a store page: an auto-turning ad banner above a two-column staggered grid of goods for the
 * chosen province, city and district. On view creation it reads the saved region and asks
 * GoodsListPresenter for the first page of goods and for the ads; the presenter answers through
 * updateGoodsList and updateAdvertisementList. Pages accumulate in AllstorebeanList, which the
 * grid adapter reads directly, and scrolling to the bottom asks for the next page.
 * Pull-to-refresh, a MessageEvent or a city picked in SelectCityinfo clear the list and start
 * again from offset 0. EventBus registration in onCreateView is paired with unregistration in
 * onDestroyView.
 */
package com.milevex.ldnsm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.CityPickerUtil;
import com.milevex.ldnsm.activity.GoodsDetailActivity;
import com.milevex.ldnsm.activity.HomeActivity;
import com.milevex.ldnsm.activity.LocationActivity;
import com.milevex.ldnsm.activity.NameseekActivity;
import com.milevex.ldnsm.activity.WebH5Activity;
import com.milevex.ldnsm.adapter.GridViewAdapter;
import com.milevex.ldnsm.base.HttpFragment;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.AdvertisementListbean;
import com.milevex.ldnsm.bean.GoodsListbean;
import com.milevex.ldnsm.bean.MessageEvent;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.GoodsListinterface;
import com.milevex.ldnsm.mypresenter.GoodsListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.XToast;

public class StoreFragment extends HttpFragment implements GoodsListinterface, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.store_gridview)
    RecyclerView storeGridview;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    private GridViewAdapter gridViewAdapter;
    private GoodsListPresenter goodsListPresenter;
    /**
     * Ads shown by the banner; each updateAdvertisementList refills this list whole, and
     * initBanner passes it to setPages.
     */
    private List<AdvertisementListbean.DataBean.AdvertisementListBean> mlistBeanList = new ArrayList<>();
    /**
     * Holds only the most recent page of goods; its size decides in srollToBottom whether another
     * page is worth asking for, so an empty reply stops further load-more requests.
     */
    private List<GoodsListbean.DataBean.GoodsListBean> storebeanList = new ArrayList<>();
    /**
     * Every page loaded since the last reset, in arrival order. This same list object is handed to
     * GridViewAdapter, so it is changed in place and followed by notifyDataSetChanged, never
     * replaced.
     */
    private List<GoodsListbean.DataBean.GoodsListBean> AllstorebeanList = new ArrayList<>();
    @BindView(R.id.swipeRefres)
    SwipeRefreshLayout swipeRefres;
    @BindView(R.id.mscrollView)
    ScrollBottomScrollView mscrollView;
    private String province="";
    private String city="";
    private String district="";
    @BindView(R.id.mcityTv)
    TextView mcityTv;
    Unbinder unbinder;
    /**
     * Counts pages already requested; load-more turns it into the next offset before incrementing
     * it.
     */
    private int indexc = 1;//初始页码
    /**
     * Offset sent as the index parameter: 0 for the first page, then 10, 20 and so on.
     */
    private int mindex = 0;//初始索引
    private int mpageSize = 10;
    /**
     * Set by a pull-to-refresh and cleared by the next updateGoodsList, so the success toast shows
     * only for refreshes, not for load-more or region changes.
     */
    private boolean isonRefresh=false;
    /** True from a load-more request until its reply ends, so the bottom asks for one page at a time. */
    private boolean isloadMore=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_store_layout, container, false);
        // Binding must come before any use of the @BindView fields below; unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, mView);
        // The region from UserSp scopes both the header text and every goods request until a
        // MessageEvent or the picker replaces it.
        province= UserSp.getInstance(getActivity()).getProvince();
        city=UserSp.getInstance(getActivity()).getMycity();
        district= UserSp.getInstance(getActivity()).getDistrict();
        mcityTv.setText(province+city);
        initGridView();
        swipeRefres.setOnRefreshListener(this);
        goodsListPresenter = new GoodsListPresenter(this);
        showLoading();
        SelectGoodsList(mindex);
        goodsListPresenter.selectAdvertisementList();
        initLoadMoreListener();
        EventBus.getDefault().register(this);
        return mView;
    }
    /**
     * Runs on the main thread because it touches mcityTv and the adapter. A new region clears the
     * grid and restarts paging at page count 1 and offset 0; storebeanList keeps the old page
     * until the reply replaces it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        province=messageEvent.getProvince();
        city=messageEvent.getCity();
        district=messageEvent.getDistrict();
        mcityTv.setText(province+city);
        AllstorebeanList.clear();
        gridViewAdapter.notifyDataSetChanged();
        indexc=1;
        SelectGoodsList(0);
    }
    /**
     * Builds the request for one page: index is the item offset and pageSize the page length,
     * filtered by the region fields as they stand at call time, with district sent under the key
     * area.
     */
    private void SelectGoodsList(int index) {
        Map<String, Object> param = new HashMap<>();
        param.put("index", index);
        param.put("pageSize", mpageSize);
        param.put("province",province);
        param.put("city", city);
        param.put("area",district);
        goodsListPresenter.getGoodsList(param);
    }

    private void initGridView() {
        // A click position indexes straight into AllstorebeanList, which matches because the
        // adapter was built on this very list.
        gridViewAdapter = new GridViewAdapter(getContext(), AllstorebeanList, new GridViewAdapter.deleteConfigOnclicklistner() {
            @Override
            public void onClick(int pos) {
                startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                        .putExtra("id", AllstorebeanList.get(pos).getId())
                );
            }
        });
        storeGridview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        storeGridview.setAdapter(gridViewAdapter);
    }

    /**
     * Rebuilt on every ad reply: pages come from mlistBeanList, the indicator uses two mipmaps,
     * and pages turn on their own every 3000 ms and can also be swiped by hand.
     */
    private void initBanner() {
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, mlistBeanList)
                .setPointViewVisible(true)
                .setPageIndicator(new int[]{R.mipmap.zhishihui, R.mipmap.zhishi})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3000)
                .setManualPageable(true);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only ads with a non-null, non-empty link open a web page; taps on other ads do
                // nothing.
                if (mlistBeanList.get(position).getLinkUrl() != null&&!mlistBeanList.get(position).getLinkUrl().equals("")) {
                    WebH5Activity.startToThis(getContext(), "", mlistBeanList.get(position).getLinkUrl());
                }
            }
        });
    }

    /**
     * Banner page view: createView makes one centre-cropped ImageView per holder, and UpdateUI
     * reloads it with the ad image through Glide each time a page is bound.
     */
    class LocalImageHolderView implements Holder<AdvertisementListbean.DataBean.AdvertisementListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertisementListbean.DataBean.AdvertisementListBean data) {
            Glide.with(getContext()).load(data.getImage()).into(imageView);
        }
    }

    @OnClick({R.id.mcityTv, R.id.searchEdit, R.id.msg_imgBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mcityTv:
                startActivity(new Intent(getContext(), LocationActivity.class));
                break;
            case R.id.searchEdit:
                // Search receives the current region as the extras province, city and district.
                startActivity(new Intent(getContext(),NameseekActivity.class)
                        .putExtra("province",province)
                        .putExtra("city",city)
                        .putExtra("district",district)
                );
                break;
            case R.id.msg_imgBt:
                // HomeActivity keeps these as static fields; the tab switch is skipped until they
                // are set, then the messages button and its id go to UiInif and fragment 2 is
                // shown.
                if (HomeActivity.fragmentSwitcher != null && HomeActivity.homeMsgsBtId != null) {
                    HomeActivity.UiInif(HomeActivity.homeMsgsBt, HomeActivity.homeMsgsBtId);
                    HomeActivity.fragmentSwitcher.showFragment(2);
                }
                break;
        }
    }

    /**
     * Opens CityPickerUtil only while the input method reports active, hiding the keyboard first;
     * a chosen province, city and area then reset the grid exactly as Event does.
     */
    private void SelectCityinfo(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            CityPickerUtil.selectAddress(province, city, getContext(), new CityPickerUtil.provinceCityDistrict() {
                @Override
                public void provinceCityDistrict(String province, String districtCity, String area) {
                    StoreFragment.this.province=province;
                    StoreFragment.this.city=districtCity;
                    StoreFragment.this.district=area;
                    mcityTv.setText(StoreFragment.this.province+StoreFragment.this.city);
                    AllstorebeanList.clear();
                    gridViewAdapter.notifyDataSetChanged();
                    indexc=1;
                    SelectGoodsList(0);
                }
            });
        }

    }


    @Override
    public void updateGoodsList(GoodsListbean.DataBean goods) {
        // storebeanList is replaced by this page alone, then appended to AllstorebeanList, so
        // replies pile up in arrival order; a reply delivered twice would show its goods twice.
        storebeanList.clear();
        storebeanList.addAll(goods.getGoodsList());
        AllstorebeanList.addAll(storebeanList);
        gridViewAdapter.notifyDataSetChanged();
        if (isonRefresh){
            XToast.make("刷新成功").show();
            isonRefresh=false;
        }
        // swipeRefres is null once the views are unbound, so a late reply only updates the lists.
        if (swipeRefres != null) {
            swipeRefres.setRefreshing(false);
        }
    }

    @Override
    public void updateAdvertisementList(AdvertisementListbean.DataBean data) {
        mlistBeanList.clear();
        mlistBeanList.addAll(data.getAdvertisementList());
        // convenientBanner is unbound if the response lands after onDestroyView.
        if (convenientBanner != null) {
            initBanner();
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging to its start (page count 1, offset 0, page size 10) and clears the grid
        // before asking, so stale goods vanish at once; the spinner stops in updateGoodsList.
        isonRefresh=true;
        indexc=1;
        mindex=0;
        mpageSize=10;
        AllstorebeanList.clear();
        gridViewAdapter.notifyDataSetChanged();
        SelectGoodsList(mindex);
    }



    @Override
    public void endEvent() {
        super.endEvent();
        // Releases the load-more guard when the base class ends a request; without this,
        // srollToBottom would never ask for another page.
        isloadMore = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife nulls the bound fields here, which the null checks in the presenter
        // callbacks rely on.
        unbinder.unbind();
        // Guarded so a second onDestroyView without a fresh registration does not unregister
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initLoadMoreListener() {
        mscrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
            @Override
            public void srollToBottom() {
                // Asks only when the last page had at least one item and no load-more is in
                // flight. Example: with indexc 1, the first bottom scroll sends offset 10 and
                // leaves indexc at 2; the next one sends 20.
                if (storebeanList.size() >= 1 && !isloadMore) {
                    isloadMore = true;
                    mindex = indexc * 10;
                    ++indexc;
                    SelectGoodsList(mindex);
                }
            }
        });
    }

}
