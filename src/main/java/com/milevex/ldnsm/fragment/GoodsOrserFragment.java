/*
 * Shows a paged list of goods orders, filtered by one of six status tabs, and turns each row's
 * buttons into confirm dialogs, presenter calls or new screens. Each load builds a request map
 * from the row offset, page size, the limitTime value and the status filter, and hands it to
 * GoodsOrderListPresenter, which answers through the GoodsOrderListinterface callbacks. Each page
 * that arrives is appended to AddlistBeans, the list the adapter draws, while listBeans keeps only
 * the latest page so the scroll-to-bottom listener can tell when to ask for more. Switching tabs,
 * a successful cancel, refund or confirm, and every resume after the first all reset the offset
 * and clear the shown list before reloading the first page.
 */
package com.milevex.ldnsm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.activity.AfterSaleActivity;
import com.milevex.ldnsm.activity.AwaitSeverActivity;
import com.milevex.ldnsm.activity.GoodsOrderCommentActivity;
import com.milevex.ldnsm.activity.MyOrderInfoActivity;
import com.milevex.ldnsm.activity.RefundOrderDetileActivity;
import com.milevex.ldnsm.activity.SaleSrverActivity;
import com.milevex.ldnsm.adapter.GoodsOrserAdapter;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.base.HttpFragment;
import com.milevex.ldnsm.bean.GoodsOrderListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myView.ScrollBottomScrollView;
import com.milevex.ldnsm.myinterface.GoodsOrderListinterface;
import com.milevex.ldnsm.mypresenter.GoodsOrderListPresenter;
import com.othershe.nicedialog.XDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

/**
 * Acts as the presenter's view, the adapter's button listener and its row-click listener at once,
 * so both the adapter and the presenter call back into this one instance.
 */
public class GoodsOrserFragment extends HttpFragment implements GoodsOrderListinterface, GoodsOrserAdapter.ButtonOnClickListener, BaseAdapter.OnItemClick {

    Unbinder unbinder;
    /**
     * Each tab is a label plus a separate indicator view (the _w fields) whose background marks
     * the selected tab; initUI colors them as pairs.
     */
    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.all_w)
    TextView allW;
    @BindView(R.id.payment_tv)
    TextView paymentTv;
    @BindView(R.id.payment_w)
    TextView paymentW;
    @BindView(R.id.shipments_tv)
    TextView shipmentsTv;
    @BindView(R.id.shipments_w)
    TextView shipmentsW;
    @BindView(R.id.take_goods_tv)
    TextView takeGoodsTv;
    @BindView(R.id.take_goods_w)
    TextView takeGoodsW;
    @BindView(R.id.install_tv)
    TextView installTv;
    @BindView(R.id.install_w)
    TextView installW;
    @BindView(R.id.evaluate_tv)
    TextView evaluateTv;
    @BindView(R.id.evaluate_w)
    TextView evaluateW;
    @BindView(R.id.recyclerView)
    MaxRecyclerView recyclerView;
    /**
     * Paging is driven by this outer scroll view reaching its bottom, not by the recycler view
     * inside it.
     */
    @BindView(R.id.scrollView)
    ScrollBottomScrollView scrollView;
    /**
     * init fills both lists in the same order (all, payment, shipments, take goods, install,
     * evaluate), so index i in one matches index i in the other and the tab index used by initUI
     * and setOrderType.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<TextView> textViewList_w = new ArrayList<>();
    private GoodsOrserAdapter goodsOrserAdapter;
    /**
     * Holds only the most recent page returned; it is cleared on each response, and its size
     * decides whether scrolling to the bottom asks for another page.
     */
    private List<GoodsOrderListbean.DataBean.OrderListBean> listBeans = new ArrayList<>();
    /**
     * Every page loaded since the last reset, in arrival order; this is the list passed to the
     * adapter, and each change to it here is followed by notifyDataSetChanged.
     */
    private List<GoodsOrderListbean.DataBean.OrderListBean> AddlistBeans =new ArrayList<>();
    /**
     * Count of pages requested since the last reset, starting at 1 for the first page; the next
     * offset is indexc times 10.
     */
    private  int indexc=1;
    /**
     * Row offset sent as index: 0 for the first page, then 10, 20 and so on as indexc grows.
     */
    private int mindex = 0;
    /**
     * Status filter sent with each request; null means the all tab.
     */
    private Integer morder_status = null ;
    private int mpageSize = 10;
    /**
     * Copied from each response and sent back with the next request; reset to an empty string when
     * the list is reloaded after an order action or a resume.
     */
    private String  limitTime ="";
    private GoodsOrderListPresenter goodsOrderListPresenter;
    /**
     * False until the first onResume, so the resume that follows onCreateView does not load a
     * second copy of the first page.
     */
    private boolean monResume = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_orser_layout, container, false);
        // Binding has to happen before init, which reads the bound tab views.
        unbinder = ButterKnife.bind(this, view);
        init();
        // The presenter must exist before the first getGoodsOrderList call, which uses it.
        goodsOrderListPresenter = new GoodsOrderListPresenter(this);
        goodsOrserAdapter = new GoodsOrserAdapter(getContext(), AddlistBeans);
        goodsOrserAdapter.setButtonOnClickListener(this);
        goodsOrserAdapter.setOnItemClick(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(goodsOrserAdapter);
        showLoading();
        // The first load asks for offset 0 with a null status, the all tab's data, while the tab
        // colors stay as the layout set them because initUI is not called here.
        getGoodsOrderList(mindex, morder_status);
        // On a fresh fragment listBeans is empty until the first response arrives, so bottom
        // scrolls before then send nothing.
        initLoadMoreListener();
        return view;
    }

    /**
     * Switches the filter from outside this fragment, taking a tab index as initUI does. Tabs 1 to
     * 4 map to the same status number, tab 5 maps to status 8 and tab 0 to all orders. Any other
     * type keeps the current status but still restarts paging.
     */
    public void setOrderType(int type) {
        // initUI gets the raw type, so a type outside 0 to 5 leaves every tab drawn as unselected.
        initUI(type);
        mindex = 0 ;
        indexc = 1;
        switch (type) {
            case 0:
                morder_status = null;
                break;
            case 1:
                morder_status = 1 ;
                break;
            case 2:
                morder_status = 2;
                break;
            case 3:
                morder_status = 3 ;
                break;
            case 4:
                morder_status = 4 ;
                break;
            case 5:
                morder_status = 8 ;
                break;
            default:
                break;
        }
        // Clearing before the request keeps the old filter's rows from mixing with the new ones,
        // since the response appends to this list.
        AddlistBeans.clear();
        goodsOrserAdapter.notifyDataSetChanged();
        getGoodsOrderList(mindex, morder_status);
    }

    /**
     * Builds the index-to-view tables used by initUI; position 0 is the all tab and position 5 the
     * evaluate tab.
     */
    private void init() {
        // A recreated view binds new tabs, so the old ones are dropped first.
        textViewList.clear();
        textViewList_w.clear();
        textViewList.add(allTv);
        textViewList.add(paymentTv);
        textViewList.add(shipmentsTv);
        textViewList.add(takeGoodsTv);
        textViewList.add(installTv);
        textViewList.add(evaluateTv);
        textViewList_w.add(allW);
        textViewList_w.add(paymentW);
        textViewList_w.add(shipmentsW);
        textViewList_w.add(takeGoodsW);
        textViewList_w.add(installW);
        textViewList_w.add(evaluateW);
    }

    /**
     * Sends four keys; a null order_status is stored in the HashMap as a null value, not left out.
     * The method returns nothing; the list is filled when the presenter calls
     * updateGoodsOrderList.
     */
    private void getGoodsOrderList(int index, Integer order_status) {
        Map<String, Object> map = new HashMap<>();
        map.put("index", index);
        map.put("pageSize", mpageSize);
        map.put("limitTime", limitTime);
        map.put("order_status", order_status);
        goodsOrderListPresenter.selectGoodsOrderList(map);
    }
    private void initLoadMoreListener() {
        scrollView
                .registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
                    @Override
                    public void srollToBottom() {
                        // An empty last page stops further paging: bottom scrolls send nothing
                        // until a reload brings back a page with rows.
                        if (listBeans.size() >= 1) {
                            // Worked example: after the first page indexc is 1, so the first
                            // bottom scroll asks for offset 10 and sets indexc to 2, and the next
                            // asks for offset 20. The step of 10 matches mpageSize.
                            mindex=indexc*10;
                            indexc++;
                            getGoodsOrderList(mindex, morder_status);
                        }
                    }
                });
    }
    /**
     * Unbinding clears the ButterKnife view fields; the tab lists keep the old views until init
     * rebuilds them in the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every tab click first resets paging and empties the shown list, then picks the highlight
     * index and status. The highlight index follows init's order, so the install and evaluate tabs
     * use 4 and 5. Evaluate filters on status 8, the status whose rows offer the comment button in
     * Itemposition.
     */
    @OnClick({R.id.all_tv, R.id.payment_tv, R.id.shipments_tv, R.id.take_goods_tv, R.id.install_tv, R.id.evaluate_tv})
    public void onViewClicked(View view) {
        mindex = 0 ;
        indexc = 1;
        AddlistBeans.clear();
        goodsOrserAdapter.notifyDataSetChanged();
        showLoading();
        switch (view.getId()) {
            // 全部
            case R.id.all_tv:
                initUI(0);
                morder_status=null;
                break;
            // 待付款
            case R.id.payment_tv:
                initUI(1);
                morder_status=1;
                break;
            // 待发货
            case R.id.shipments_tv:
                initUI(2);
                morder_status=2;
                break;
            // 待安装
            case R.id.install_tv:
                initUI(4);
                morder_status=4;
                break;
            // 待评论
            case R.id.evaluate_tv:
                initUI(5);
                morder_status=8;
                break;
            // 待收货
            case R.id.take_goods_tv:
                initUI(3);
                morder_status=3;
                break;

        }
        getGoodsOrderList(mindex, morder_status);
    }

    /**
     * Draws tab tv with home_text_333 text and a goods_list_text_EB indicator, and every other tab
     * with goods_list_text_4F text and a white indicator. A tv outside 0 to 5 selects none.
     */
    private void initUI(int tv) {
        for (int i = 0; i < textViewList.size(); i++) {
            if (tv == i) {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.home_text_333));
                textViewList_w.get(i).setBackgroundColor(getResources().getColor(R.color.goods_list_text_EB));
            } else {
                textViewList.get(i).setTextColor(getResources().getColor(R.color.goods_list_text_4F));
                textViewList_w.get(i).setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * position indexes AddlistBeans, the list the adapter shows, so it matches the tapped row as
     * long as each change to that list is followed by notifyDataSetChanged.
     */
    @Override
    public void itemClick(View v, int position) {
        startActivity(new Intent(getContext(), MyOrderInfoActivity.class).putExtra("id",AddlistBeans.get(position).getOrder_id()));
    }

    /**
     * Appends one page. listBeans is replaced by the new page, then that page is added to the end
     * of AddlistBeans. limitTime is saved so the next request carries it.
     */
    @Override
    public void updateGoodsOrderList(GoodsOrderListbean.DataBean dataBean) {
        limitTime = dataBean.getLimitTime();
        listBeans.clear();
        listBeans.addAll(dataBean.getOrderList());
        AddlistBeans.addAll(listBeans);
        goodsOrserAdapter.notifyDataSetChanged();
    }

    @Override
    public void updatecancelGoodsOrder() {
        XToast.make("取消成功").show();
        mindex = 0 ;
        indexc = 1;
        limitTime ="";
        AddlistBeans.clear();
        goodsOrserAdapter.notifyDataSetChanged();
        getGoodsOrderList(mindex, morder_status);
    }

    @Override
    public void updateapplyRefundGoodsOrder() {
        XToast.make("申请成功，等待审核").show();
        mindex = 0 ;
        indexc = 1;
        limitTime ="";
        AddlistBeans.clear();
        goodsOrserAdapter.notifyDataSetChanged();
        getGoodsOrderList(mindex, morder_status);
    }

    @Override
    public void updateconfirmGoodsOrder() {
        XToast.make("确认收货成功").show();
        mindex = 0 ;
        indexc = 1;
        limitTime ="";
        AddlistBeans.clear();
        goodsOrserAdapter.notifyDataSetChanged();
        getGoodsOrderList(mindex, morder_status);
    }

    /**
     * Handles a row button press in two steps: first on the row's order status, then on the button
     * type from the adapter (100, 200 or 500). A type's meaning depends on the status. For
     * example, 100 cancels a status 1 order but opens AwaitSeverActivity for statuses 4 to 7 and
     * SaleSrverActivity for 8 and 9. Pairs not listed do nothing.
     */
    @Override
    public void Itemposition(int type, int position) {
        // position indexes AddlistBeans, so it must be a row the adapter is currently showing.
        switch (AddlistBeans.get(position).getOrder_status()) {
            // 1未支付/待付款
            case 1:
                switch (type) {
                    // 取消订单
                    case 100:
                        // Nothing is sent until the confirm button is pressed. The presenter's
                        // success callback, updatecancelGoodsOrder, then reloads the list.
                        new XDialog()
                                .setTitle("确认取消订单")
                                .setBtn1("取消", null)
                                .setBtn2("确认", new XDialog.OnButtonClick() {
                                    @Override
                                    public void buttonClick(View v) {
                                        Map<String, Object> map = new HashMap<>();
                                        // position is read again when confirm is pressed, from
                                        // AddlistBeans as it stands at that moment.
                                        map.put("id", AddlistBeans.get(position).getOrder_id());
                                        goodsOrderListPresenter.cancelGoodsOrder(map);
                                    }
                                })
                                .show2bNoMsg(getFragmentManager());
                        break;
                    //立即支付
                    case 200:
                        // Opens the same detail screen as a row tap, with mintentType 100 added
                        // for this entry path.
                        startActivity(new Intent(getContext(), MyOrderInfoActivity.class).putExtra("id",AddlistBeans.get(position).getOrder_id()).putExtra("mintentType",100));
                        break;
                    default:
                        break;
                }
                break;
            //2已支付/待发货
            case 2:
                // For status 2 the button type is not checked, so any button on such a row opens
                // the refund dialog.
                new XDialog()
                        .setTitle("确认申请退款")
                        .setBtn1("取消", null)
                        .setBtn2("确认", new XDialog.OnButtonClick() {
                            @Override
                            public void buttonClick(View v) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("id", AddlistBeans.get(position).getOrder_id());
                                goodsOrderListPresenter.applyRefundGoodsOrder(map);
                            }
                        })
                        .show2bNoMsg(getFragmentManager());
                break;
            //3待收货
            case 3:
                switch (type) {
                    //确认收货
                    case 200:
                        new XDialog()
                                .setTitle("确认收货")
                                .setBtn1("取消", null)
                                .setBtn2("确认", new XDialog.OnButtonClick() {
                                    @Override
                                    public void buttonClick(View v) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("id", AddlistBeans.get(position).getOrder_id());
                                        goodsOrderListPresenter.confirmGoodsOrder(map);
                                    }
                                })
                                .show2bNoMsg(getFragmentManager());
                        break;
                    //售后/退款
                    case 500:
                        // The refund status picks the screen. Statuses 1 and 4 open
                        // AfterSaleActivity with the first goods item's name and image, and 2 and
                        // 3 open RefundOrderDetileActivity. Any other refund status does nothing.
                        switch (AddlistBeans.get(position).getRefund_status()) {
                            case 1:
                                // getGoodsList().get(0) expects the order to hold at least one
                                // goods entry.
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            case 2:
                                // This screen takes the order id under the key orderId, not id.
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 3:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 4:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            //4待安装
            case 4:
                switch (type) {
                    //提醒安装
                    case 100:

                        // Type 100 on a status 4 row opens AwaitSeverActivity with the order id
                        // and sends no request from here.
                        startActivity(new Intent(getContext(), AwaitSeverActivity.class)
                        .putExtra("id", AddlistBeans.get(position).getOrder_id()));

                        break;
                    //售后/退款
                    case 500:
                        switch (AddlistBeans.get(position).getRefund_status()) {
                            case 1:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            case 2:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 3:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 4:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Status 5 is handled exactly like status 4, and statuses 6 and 7 below are handled
            // the same way.
            case 5:
                switch (type) {
                    //提醒安装
                    case 100:
                        startActivity(new Intent(getContext(), AwaitSeverActivity.class)
                                .putExtra("id", AddlistBeans.get(position).getOrder_id()));
                        break;
                    //售后/退款
                    case 500:
                        switch (AddlistBeans.get(position).getRefund_status()) {
                            case 1:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            case 2:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 3:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 4:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                switch (type) {
                    //提醒安装
                    case 100:
                        startActivity(new Intent(getContext(), AwaitSeverActivity.class)
                                .putExtra("id", AddlistBeans.get(position).getOrder_id()));
                        break;
                    //售后/退款
                    case 500:
                        switch (AddlistBeans.get(position).getRefund_status()) {
                            case 1:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            case 2:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 3:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 4:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 7:
                switch (type) {
                    //提醒安装
                    case 100:
                        startActivity(new Intent(getContext(), AwaitSeverActivity.class)
                                .putExtra("id", AddlistBeans.get(position).getOrder_id()));
                        break;
                    //售后/退款
                    case 500:
                        switch (AddlistBeans.get(position).getRefund_status()) {
                            case 1:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            case 2:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 3:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 4:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Status 8 is the status the evaluate tab filters on, and it is the only one where
            // type 200 opens GoodsOrderCommentActivity.
            case 8:
                switch (type) {
                    case 100:
                        // Type 100 on a status 8 row opens SaleSrverActivity, not the
                        // AwaitSeverActivity used for statuses 4 to 7.
                        startActivity(new Intent(getContext(), SaleSrverActivity.class)
                                .putExtra("id", AddlistBeans.get(position).getOrder_id()));
                        break;
                    //评论
                    case 200:
                        startActivity(new Intent(getContext(), GoodsOrderCommentActivity.class)
                                .putExtra("id", AddlistBeans.get(position).getOrder_id()));
                        break;
                    //售后/退款
                    case 500:
                        switch (AddlistBeans.get(position).getRefund_status()) {
                            case 1:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            case 2:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 3:
                                startActivity(new Intent(getContext(), RefundOrderDetileActivity.class)
                                        .putExtra("orderId", AddlistBeans.get(position).getOrder_id())
                                );
                                break;
                            case 4:
                                startActivity(new Intent(getContext(), AfterSaleActivity.class)
                                        .putExtra("id", AddlistBeans.get(position).getOrder_id())
                                        .putExtra("name",AddlistBeans.get(position).getGoodsList().get(0).getGoods_name())
                                        .putExtra("img",AddlistBeans.get(position).getGoodsList().get(0).getGoods_image())
                                );
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Status 9 reacts only to type 100; the 500 refund path is not offered for it.
            case 9:
                switch (type) {
                    case 100:
                        startActivity(new Intent(getContext(), SaleSrverActivity.class)
                                .putExtra("id", AddlistBeans.get(position).getOrder_id()));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Later resumes, such as returning from a screen started here, reload from the first page
        // so changes made there show up.
        if (monResume) {
            // The presenter is created in onCreateView, so this check skips the reload if that has
            // not run yet.
            if (goodsOrderListPresenter != null) {
                mindex = 0 ;
                indexc = 1;
                limitTime = "";
                AddlistBeans.clear();
                goodsOrserAdapter.notifyDataSetChanged();
                getGoodsOrderList(mindex, morder_status);
            }
        }
        // Set after the check, so the first resume only arms the reload for the resumes that
        // follow.
        monResume = true;
    }
}
