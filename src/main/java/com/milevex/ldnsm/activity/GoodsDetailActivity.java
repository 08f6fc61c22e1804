/*
 * Shows one product's detail screen. onCreate reads the goods id from the intent and asks
 * GoodsDetailPresenter for the details, and updateGoodsDetail then builds an LRecyclerView with a
 * banner header and four typed sections. Every scroll adds to totaldy, which drives both the
 * title-bar fade and which of three title tabs is highlighted; tapping a tab scrolls by the gap
 * between totaldy and the section offsets item1 to item3 that the adapter reports. Quantity,
 * instalment and coupon actions come back from the adapter through callbacks and are kept in
 * fields that the cart and buy-now requests later read. Favourites, customer-service chat and
 * coupon claiming call the network API directly with the stored user token.
 */
package com.milevex.ldnsm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.DensityUtil;
import com.milevex.ldnsm.Util.Utils;
import com.milevex.ldnsm.Util.xpermission.StatusBarUtil;
import com.milevex.ldnsm.adapter.DetailsAdapter;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.CollectGoodsbean;
import com.milevex.ldnsm.bean.DetailsBean;
import com.milevex.ldnsm.bean.GoodsDetailbean;
import com.milevex.ldnsm.bean.HunanNodateBean;
import com.milevex.ldnsm.bean.RongyunInfobean;
import com.milevex.ldnsm.myinterface.AddPreCartInterface;
import com.milevex.ldnsm.myinterface.GoodsDetailinterface;
import com.milevex.ldnsm.mypresenter.AddPreCartPresenter;
import com.milevex.ldnsm.mypresenter.GoodsDetailPresenter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toast.XToast;

/**
 * Implements both presenter views: GoodsDetailinterface receives the detail data, the phone number
 * and the cart result, and AddPreCartInterface receives the buy-now result.
 */
public class GoodsDetailActivity extends GoodsDetailBaseActivity implements GoodsDetailinterface, AddPreCartInterface {
    @BindView(R.id.left)
    TextView left;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlel)
    TextView titlel;
    @BindView(R.id.titler)
    TextView titler;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.service_Tv)
    TextView serviceTv;
    @BindView(R.id.collection_Tv)
    TextView collectionTv;
    @BindView(R.id.consult_Tv)
    TextView consultTv;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.button)
    LinearLayout title_button;
    /**
     * Goods id taken from the intent extra "id", or -1 when the extra is missing. It is sent with
     * the detail, cart, buy-now, comment and favourite requests.
     */
    private int id;
    private GoodsDetailPresenter goodsDetailPresenter;
    private List<DetailsBean> list;
    /**
     * Scroll distance in pixels over which the title bar fades from clear to opaque white: 180dp
     * minus the status bar height.
     */
    private float mRecyclerFactor;
    /**
     * Running total of every dy seen by the scroll listener. It is never reset, so it treats the
     * list's first position as offset zero.
     */
    private float totaldy;
    /**
     * Section offsets reported by the adapter. item1 is the first section's height plus
     * mRecyclerFactor, item2 to item4 are raw heights, and all stay 0 until measured.
     */
    private int item1 = 0;
    private int item2 = 0;
    private int item3 = 0;
    private int item4 = 0;
    private Resources res;
    private LinearLayoutManager manager;
    private PopupWindow mpopupWindow;
    /**
     * Adapter for the coupon popup. It is replaced each time openCoupon runs, and the claim
     * callback refreshes whichever instance is current.
     */
    private PayListAdapter mPayListAdapter;
    // 商品数量
    private int mGoodsnumber = 1;
    private AddPreCartPresenter addPreCartPresenter;
    /**
     * Shared between updateGoodsDetail and PayListAdapter. It is refilled in place so the adapter
     * always reads the latest coupons through this same list.
     */
    private List<GoodsDetailbean.DataBean.CouponListBean> couponListBeans = new ArrayList<>();
    // 购买商品分期数 默认1
    private int mStages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        ButterKnife.bind(this);
        initTitle();
        initListener();
        // Any later request made before a real id arrives sends -1.
        id = getIntent().getIntExtra("id", -1);
        goodsDetailPresenter = new GoodsDetailPresenter(this);
        addPreCartPresenter = new AddPreCartPresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The reply comes back asynchronously in updateGoodsDetail, or in updateCustom_phone for
        // the phone request made elsewhere.
        goodsDetailPresenter.selectGoodsDetail(map);
    }

    private void initTitle() {
        res = getResources();
        // Starts with a fully transparent status bar over the title bar; the scroll listener then
        // raises the alpha.
        StatusBarUtil.setTranslucentForImageView(this, 0, titleBar);
        left.setBackgroundResource(R.mipmap.ic_back_b);
        // Example: if dp2px gives 540 and the status bar is 72 pixels, the factor is 468, so the
        // bar is fully opaque after 468 pixels of scroll.
        mRecyclerFactor = DensityUtil.dp2px(this, 180) - DensityUtil.getStatusBarHeight(this);
        list = new ArrayList<>();
        // Four placeholder rows with types 1 to 4. The adapter fills them from the detail data
        // passed to it separately, so the list only fixes their count and order.
        for (int i = 0; i < 4; i++) {
            DetailsBean detailsBean = new DetailsBean();
            detailsBean.setType(i + 1);
            list.add(detailsBean);
        }

    }

    private void initListener() {

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back by the whole accumulated offset to reach the top, but only after
                // the first section has reported its height.
                if (item1 != 0) {
                    recyclerView.scrollBy(0, (int) -totaldy);
                }
            }
        });
        titlel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to offset item1. Example: with item1 900 and totaldy 1200 it scrolls by
                // -300; with totaldy 500 it scrolls by +400.
                if (totaldy > item1) {
                    recyclerView.scrollBy(0, (int) -(totaldy - item1));
                } else {
                    recyclerView.scrollBy(0, (int) (item1 - totaldy));
                }
            }
        });
        titler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same idea with target item1+item2+item3. Example: sums of 2000 and totaldy 2500
                // give a scroll of -500.
                if (totaldy > (item1 + item2 + item3)) {
                    recyclerView.scrollBy(0, (int) -(totaldy - item3 - item2 - item1));
                } else {
                    recyclerView.scrollBy(0, (int) (item1 + item2 + item3 - totaldy));
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollBy calls from the tab listeners also pass through here, so totaldy follows
                // both programmatic and touch scrolling.
                totaldy = totaldy + dy;
                // Tab highlighting waits until the first three sections are measured. When totaldy
                // equals item1 or the three-item sum exactly, no branch matches and the previous
                // colours stay.
                if (item2 != 0 && item1 != 0 && item3 != 0) {
                    if (totaldy < item1) {
                        title.setTextColor(res.getColor(R.color.orange));
                        titlel.setTextColor(res.getColor(R.color.black));
                        titler.setTextColor(res.getColor(R.color.black));
                    } else if (totaldy > item1 && totaldy < (item1 + item2 + item3)) {
                        titlel.setTextColor(res.getColor(R.color.orange));
                        title.setTextColor(res.getColor(R.color.black));
                        titler.setTextColor(res.getColor(R.color.black));
                    } else if (totaldy > (item1 + item2 + item3)) {
                        titler.setTextColor(res.getColor(R.color.orange));
                        title.setTextColor(res.getColor(R.color.black));
                        titlel.setTextColor(res.getColor(R.color.black));
                    }
                }
                if (totaldy <= mRecyclerFactor) {
                    // Linear fade. Example: with a factor of 468 and totaldy 234 the alpha is
                    // 127.5, below 0xA0 (160), so the button row is hidden and the status bar gets
                    // alpha 127. At totaldy 300 the alpha is about 163, so the row shows and the
                    // status bar turns white with that alpha.
                    float alpha = (totaldy / mRecyclerFactor) * 255;
                    if (alpha < 0xA0) {
                        title_button.setVisibility(View.GONE);
                        StatusBarUtil.setTranslucentForImageView(GoodsDetailActivity.this, (int) alpha, titleBar);
                    } else {
                        title_button.setVisibility(View.VISIBLE);
                        StatusBarUtil.setColor(GoodsDetailActivity.this, Color.argb((int) alpha, 0xff, 0xff, 0xff));
                    }
                    // TitleBar透明度与滚动成线性变化并设置最终值
                    titleBar.setBackgroundColor(Color.argb((int) alpha, 0xff, 0xff, 0xff));
                } else {
                    // Beyond the fade distance the bar is pinned to opaque white, whatever the
                    // size of the step.
                    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                    title_button.setVisibility(View.VISIBLE);
                    // Also after a fling that jumps past the factor in one step.
                    StatusBarUtil.setColor(GoodsDetailActivity.this, Color.parseColor("#ffffff"));
                }
            }
        });
    }

    /**
     * Runs on every updateGoodsDetail and replaces the whole adapter, header and layout manager
     * each time.
     */
    private void setAdapter(GoodsDetailbean.DataBean data, List<DetailsBean> mlist, String introduce) {
        recyclerView.setNestedScrollingEnabled(false);
        DetailsAdapter adapter = new DetailsAdapter(data, this, introduce);
        adapter.setDataList(mlist);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        View headview = View.inflate(this, R.layout.details_head, null);
        ConvenientBanner convenientBanner = headview.findViewById(R.id.convenientBanner);
        // The image field holds comma-separated URLs, one banner page each. An empty string still
        // yields one entry.
        initBanner(convenientBanner, Arrays.asList(data.getImage().split(",")));
        mLRecyclerViewAdapter.addHeaderView(headview);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // Heights arrive per section type. A zero height is ignored, so an earlier non-zero value
        // is kept.
        adapter.setListener(new DetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int h, int type) {
                if (h != 0) {
                    switch (type) {
                        case 1001:
                            item1 = 0;
                            // Adds the fade distance so item1 is measured in the same units as
                            // totaldy, which includes the header area.
                            item1 = (int) (h + mRecyclerFactor);
                            break;
                        case 1002:
                            item2 = 0;
                            item2 = h;
                            break;
                        case 1003:
                            item3 = 0;
                            item3 = h;
                            break;
                        case 1004:
                            item4 = 0;
                            item4 = h;
                            break;
                            default:
                                break;
                    }
                }
            }
        });
        // A single callback carries every row action, told apart by code. 0 and 1 change the
        // quantity with no bounds checked here, 2 opens comments, 3 opens coupons, and 1002 to
        // 1004 choose instalments.
        adapter.numerAddsub(new DetailsAdapter.OnItemnumerAddsubListener() {
            @Override
            public void setOnItemnumerAddsubListener(int type) {
                switch (type) {
                    case 0: // 减少数量
                        mGoodsnumber--;
                        break;
                    case 1:// 增加数量
                        mGoodsnumber++;
                        break;
                    case 2:
                        startActivity(new Intent(GoodsDetailActivity.this, GoodsCommenActivity.class).putExtra("id", id));
                        break;
                    case 3: // 优惠券
                        openCoupon();
                        break;
                    case 1002:
                        // Toggles: choosing the same count again goes back to 1. Example: from 1,
                        // 1003 gives 3; 1003 again gives 1; 1002 while at 3 gives 2.
                        if (mStages != 2) {
                            mStages = 2;
                        } else {
                            mStages = 1;
                        }
                        break;
                    case 1003:
                        if (mStages != 3) {
                            mStages = 3;
                        } else {
                            mStages = 1;
                        }
                        break;
                    case 1004:
                        if (mStages != 4) {
                            mStages = 4;
                        } else {
                            mStages = 1;
                        }
                        break;
                }
            }
        });

    }

    private void initBanner(ConvenientBanner convenientBanner, List<String> mlistBeanList) {
        // Each page gets a LocalImageHolderView, which loads one URL from the list.
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LocalImageHolderView();
                    }
                }, mlistBeanList)

                .setPointViewVisible(true)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置自动切换（同时设置了切换时间间隔）
                .startTurning(3000)
                //设置可以手动切换
                .setManualPageable(true);
    }

    @Override
    public void addPreCartsuccess() {
        // No extras are passed; the order screen is opened after the server accepts the pre-cart,
        // and this screen closes.
        startActivity(new Intent(this, VerifyOrderActivity.class));
        finish();
    }


    @OnClick({R.id.left, R.id.service_Tv, R.id.collection_Tv, R.id.consult_Tv, R.id.add_shopping, R.id.to_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.service_Tv:
                // Builds an HttpModel before the static netApi() call, the same order used by the
                // favourite and coupon requests.
                new HttpModel<>(this);
                HttpModel.netApi().selectRongYunCustomer(UserSp.getInstance().getTO_KEN()).enqueue(new Callback<RongyunInfobean>() {
                    @Override
                    public void onResponse(Call<RongyunInfobean> call, Response<RongyunInfobean> response) {
                        // A null body is ignored silently. A non-200 code shows the server
                        // message, and a 200 with data opens a chat.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getCode() != 200) {
                            XToast.make(response.body().getMsg() + "").show();
                        } else {
                            RongyunInfobean.DataBean data = response.body().getData();
                            if (data != null) {
                                // Refreshes the chat user cache with the service user's id,
                                // nickname and avatar before the private chat starts.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(data.getUserId() + "", data.getNickname(), Uri.parse(data.getAvatar())));
                                RongIM.getInstance().startPrivateChat(GoodsDetailActivity.this, data.getUserId(), data.getNickname());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<RongyunInfobean> call, Throwable t) {

                    }
                });
                break;
            case R.id.collection_Tv:
                CollectGoods();
                break;
            case R.id.consult_Tv: //拨打电话咨询
                // Only requests the settings; the number comes back in updateCustom_phone, which
                // starts the call.
                goodsDetailPresenter.getselectSystemSetting();
                break;
            case R.id.add_shopping: //加入购物车
                // The cart accepts single-payment purchases only. Any instalment choice other than
                // 1 shows a toast instead of a request.
                if (mStages!=1){
                    XToast.make("分期商品不能加入购物车").show();
                }else{
                    Map<String, Object> map = new HashMap<>();
                    map.put("goodsId", id);
                    map.put("goodsAmount", mGoodsnumber);
                    goodsDetailPresenter.addUserCart(map);
                }
                break;
            case R.id.to_buy: // 立即购买
                // The buy-now body is a map with "cartList" holding one entry: goods id, quantity,
                // instalment count and submit_type 1. Success arrives in addPreCartsuccess.
                Map<String, Object> mMap = new HashMap<>();
                List<Map<String, Object>> mMapList = new ArrayList<>();
                Map<String, Object> cartMap = new HashMap<>();
                cartMap.put("goods_id", id);
                cartMap.put("goods_amount", mGoodsnumber);
                cartMap.put("instalment_amount", mStages);
                cartMap.put("submit_type", 1);
                mMapList.add(cartMap);
                mMap.put("cartList", mMapList);
                addPreCartPresenter.addPreCart(mMap);
                break;
        }
    }

    @Override
    public void updateGoodsDetail(GoodsDetailbean.DataBean data) {
        // Builds the list first, then refills the coupon list that the popup adapter reads.
        setAdapter(data, list, data.getIntroduce());
        couponListBeans.clear();
        couponListBeans.addAll(data.getCouponList());
        // Statuses other than 0 and 1 leave the favourite icon unchanged.
        switch (data.getCollection_status()) {
            case 0:
                collectionTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_collection_no, 0, 0);
                break;
            case 1:
                collectionTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_collection_yes, 0, 0);
                break;
        }
    }

    @Override
    public void updateCustom_phone(String custom_phone) {
        // Passes the fragment manager so the utility can show its own UI before calling.
        Utils.callPhone(this, custom_phone, getSupportFragmentManager());
    }

    @Override
    public void addUserCartSuccess() {
        XToast.make("添加成功").show();
    }

    /**
     * Banner page view. createView builds a centre-cropped ImageView, and UpdateUI then loads the
     * page's URL into it with Glide.
     */
    class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(GoodsDetailActivity.this).load(data).into(imageView);
        }
    }

    /**
     * The server decides the new favourite state. The icon and toast follow the returned
     * collect_status, not any local flag, so repeated taps toggle only as the server reports.
     */
    private void CollectGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", id);
        new HttpModel<>(this);
        HttpModel.netApi().collectGoods(UserSp.getInstance().getTO_KEN(), map).enqueue(new Callback<CollectGoodsbean>() {
            @Override
            public void onResponse(Call<CollectGoodsbean> call, Response<CollectGoodsbean> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    switch (response.body().getData().getCollect_status()) {
                        case 0:
                            XToast.make("已取消").show();
                            collectionTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_collection_no, 0, 0);
                            break;
                        case 1:
                            XToast.make("已收藏").show();
                            collectionTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.iv_collection_yes, 0, 0);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<CollectGoodsbean> call, Throwable t) {
                // Only a transport failure shows this toast. A non-200 reply does nothing.
                XToast.make("网络开小差啦...").show();
            }
        });
    }

    /**
     * Builds a fresh bottom popup and adapter on each call. The window is dimmed to half alpha and
     * restored to full by PopupDismissListener when the popup closes.
     */
    public void openCoupon() {

        View popupView = getLayoutInflater().inflate(R.layout.view_dialog_coupon_list_layout, null);
        final ListView mListView = popupView.findViewById(R.id.listView);
        ImageView clise = popupView.findViewById(R.id.clise);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mPayListAdapter = new PayListAdapter(this);
        mListView.setAdapter(mPayListAdapter);
        clise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mpopupWindow.dismiss();
            }
        });
        // Row taps are ignored. Claiming happens through each row's status icon, set in
        // PayListAdapter.getView.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

            }
        });
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        mpopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mpopupWindow.setFocusable(true);// 取得焦点
        //点击外部消失
        mpopupWindow.setOutsideTouchable(true);
        // Sets a background together with outside-touchable so that a touch outside the popup
        // dismisses it.
        mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        BackgroundAlpha(0.5f);
        mpopupWindow.setOnDismissListener(new PopupDismissListener());
        mpopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Sets the alpha of the whole activity window, from 0.0 to 1.0. It is used at 0.5 to dim and
     * at 1 to restore.
     */
    public void BackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    public class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            BackgroundAlpha(1f);
        }
    }

    /**
     * Lists couponListBeans directly, so getCount and getView follow any change to that shared
     * list after notifyDataSetChanged.
     */
    public class PayListAdapter extends BaseAdapter {
        private LayoutInflater inflater;//inflater通过inflate方法将layout.xml转换成对应的View

        public PayListAdapter(Context c) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return couponListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return couponListBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row for each position without using convertView. The holder is filled
            // and then tagged onto the row.
            View view = inflater.inflate(R.layout.item_dialog_couponlist_layout, null, false);
            PayViewHold holder = new PayViewHold();
            holder.name = view.findViewById(R.id.name);
            holder.coupon_money = view.findViewById(R.id.coupon_money_tv);
            holder.consume_money = view.findViewById(R.id.consume_money_Tv);
            holder.receive_status = view.findViewById(R.id.get_end);
            holder.start_expiry_time = view.findViewById(R.id.start_expiry_time);
            holder.name.setText(couponListBeans.get(position).getName());
            holder.coupon_money.setText(couponListBeans.get(position).getCoupon_money() + "");
            holder.start_expiry_time.setText(couponListBeans.get(position).getStart_expiry_time() + "-" + couponListBeans.get(position).getEnd_expiry_time());
            holder.consume_money.setText("消费满" + couponListBeans.get(position).getConsume_money() + "元可使用");
            // Status 0 shows the claim icon with a click handler, and 1 shows the claimed icon.
            // Other values leave the icon as inflated.
            switch (couponListBeans.get(position).getReceive_status()) {
                case 0:
                    holder.receive_status.setImageDrawable(ContextCompat.getDrawable(GoodsDetailActivity.this, R.mipmap.ic_yes_get));
                    // Captured as final so the click handler sends this row's coupon id, even
                    // though the shared list may change later.
                    final int coupon_id = couponListBeans.get(position).getId();
                    holder.receive_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("coupon_id", coupon_id);
                            new HttpModel<>(GoodsDetailActivity.this);
                            HttpModel.netApi().receiveCoupon(UserSp.getInstance().getTO_KEN(), map).enqueue(new Callback<HunanNodateBean>() {
                                @Override
                                public void onResponse(Call<HunanNodateBean> call, Response<HunanNodateBean> response) {
                                    if (response.body() != null && response.body().getCode() == 200) {
                                        // On a 200 reply, marks this position as claimed and
                                        // refreshes the popup, so the row redraws with the claimed
                                        // icon and no click handler. A failed or non-200 reply
                                        // changes nothing.
                                        couponListBeans.get(position).setReceive_status(1);
                                        if (mPayListAdapter != null) {
                                            mPayListAdapter.notifyDataSetChanged();
                                        }
                                        XToast.make("领取成功").show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<HunanNodateBean> call, Throwable t) {

                                }
                            });

                        }
                    });

                    break;
                case 1:
                    holder.receive_status.setImageDrawable(ContextCompat.getDrawable(GoodsDetailActivity.this, R.mipmap.ic_end_get));
                    break;
            }
            view.setTag(holder);
            return view;
        }

        /**
         * Holds the five views of one coupon row; a new one is created and tagged onto each
         * inflated row.
         */
        class PayViewHold {
            private TextView name;
            private TextView coupon_money;
            private TextView consume_money;
            private ImageView receive_status;
            private TextView start_expiry_time;

        }
    }
}
