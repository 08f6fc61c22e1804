/*
 * Shows the detail of one order and lets the user rate it from one to five stars. onCreate reads
 * the title, order id and order type from the launching Intent, collects the five star views, and,
 * when an order id was passed, asks SelectServiceOrderDetailPresenter for the detail. The result
 * arrives in updateSelectServiceOrderDetail, which fills the goods list shown through
 * ServiceFinishAdapter, sets the contact text and stores the order status. The stored status gates
 * star taps: only status 7 sends a rating through addServiceOrderComment. On success,
 * updaaddServiceOrderCommentSuccess requests the detail again so the screen redraws from fresh
 * data.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.adapter.ServiceFinishAdapter;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.bean.SelectServiceOrderDetailbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;
import com.milevex.ldnsm.myinterface.SelectServiceOrderDetailInterface;
import com.milevex.ldnsm.mypresenter.SelectServiceOrderDetailPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.XToast;

public class ServiceFinishActivity extends HttpActivity implements SelectServiceOrderDetailInterface {

    @BindView(R.id.maxRecyclerView)
    MaxRecyclerView maxRecyclerView;
    @BindView(R.id.order_linkman)
    TextView orderLinkman;
    @BindView(R.id.order_linkphone)
    TextView orderLinkphone;
    @BindView(R.id.order_address)
    TextView orderAddress;
    /**
     * Star views in left-to-right order, index 0 being the first star; showStar relies on this
     * order and on the five entries added in initDate.
     */
    private List<TextView> mTextViewlist = new ArrayList<>();
    /**
     * Last order status received; it stays 0 until the detail loads, so star taps do nothing
     * before then.
     */
    private int mOrder_status;
    /**
     * Created only when orderId is non-zero; the click handler and the comment callback reach it
     * only after a status of 7 has arrived through it.
     */
    private SelectServiceOrderDetailPresenter selectServiceOrderDetailPresenter;
    private int orderId;
    private int orderType;
    private String title = "";
    @BindView(R.id.service_name)
    TextView serviceName;
    @BindView(R.id.this_service_tv)
    TextView thisServiceTv;
    @BindView(R.id.linearLayout13)
    LinearLayout linearLayout13;
    @BindView(R.id.pl_star1)
    TextView plStar1;
    @BindView(R.id.pl_star2)
    TextView plStar2;
    @BindView(R.id.pl_star3)
    TextView plStar3;
    @BindView(R.id.pl_star4)
    TextView plStar4;
    @BindView(R.id.pl_star5)
    TextView plStar5;
    @BindView(R.id.pinjia_layout)
    ConstraintLayout pinjiaLayout;
    ServiceFinishAdapter serviceFinishAdapter;
    /**
     * Backing list shared with ServiceFinishAdapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same list object.
     */
    private List<SelectServiceOrderDetailbean.DataBean.GoodsListBean> goodsListBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_finish);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        addTitleName(title);
        // A missing orderId extra gives 0, which skips the detail request below and leaves the
        // fields empty.
        orderId = getIntent().getIntExtra("orderId", 0);
        orderType = getIntent().getIntExtra("orderType", 0);
        // Must run after ButterKnife.bind, otherwise the star fields would still be null when
        // added to the list.
        initDate();
        if (orderId != 0) {
            selectServiceOrderDetailPresenter = new SelectServiceOrderDetailPresenter(this);
            Map<String, Object> map = new HashMap<>();
            map.put("orderId", orderId);
            map.put("orderType", orderType);
            showLoading();
            selectServiceOrderDetailPresenter.SelectServiceOrderDetail(map);
        }
        // The adapter wraps goodsListBeans, which stays empty until the detail callback fills it
        // and notifies the adapter.
        serviceFinishAdapter = new ServiceFinishAdapter(this, goodsListBeans);
        maxRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        maxRecyclerView.setAdapter(serviceFinishAdapter);
    }

    private void initDate() {
        mTextViewlist.add(plStar1);
        mTextViewlist.add(plStar2);
        mTextViewlist.add(plStar3);
        mTextViewlist.add(plStar4);
        mTextViewlist.add(plStar5);
    }

    @OnClick({R.id.pl_star1, R.id.pl_star2, R.id.pl_star3, R.id.pl_star4, R.id.pl_star5})
    public void onViewClicked(View view) {
        // Ratings are sent only while the status is 7; in any other status, including before the
        // detail loads, taps are ignored. Each case sends the same order keys plus evaluateStar
        // equal to the star's position, e.g. tapping pl_star3 sends evaluateStar 3.
        if (mOrder_status == 7) {
            Map<String, Object> map = new HashMap<>();
            switch (view.getId()) {
                case R.id.pl_star1:
                    map.put("orderId", orderId);
                    map.put("orderType", orderType);
                    map.put("evaluateStar", 1);
                    selectServiceOrderDetailPresenter.addServiceOrderComment(map);
                    break;
                case R.id.pl_star2:
                    map.put("orderId", orderId);
                    map.put("orderType", orderType);
                    map.put("evaluateStar", 2);
                    selectServiceOrderDetailPresenter.addServiceOrderComment(map);
                    break;
                case R.id.pl_star3:
                    map.put("orderId", orderId);
                    map.put("orderType", orderType);
                    map.put("evaluateStar", 3);
                    selectServiceOrderDetailPresenter.addServiceOrderComment(map);
                    break;
                case R.id.pl_star4:
                    map.put("orderId", orderId);
                    map.put("orderType", orderType);
                    map.put("evaluateStar", 4);
                    selectServiceOrderDetailPresenter.addServiceOrderComment(map);
                    break;
                case R.id.pl_star5:
                    map.put("orderId", orderId);
                    map.put("orderType", orderType);
                    map.put("evaluateStar", 5);
                    selectServiceOrderDetailPresenter.addServiceOrderComment(map);
                    break;
            }
        }
    }

    @Override
    public void updateSelectServiceOrderDetail(SelectServiceOrderDetailbean.DataBean data) {
        // Clear then addAll keeps the adapter's list reference valid while replacing its contents.
        goodsListBeans.clear();
        goodsListBeans.addAll(data.getGoodsList());
        serviceFinishAdapter.notifyDataSetChanged();
        orderLinkman.setText("联系人：" + data.getOrder_linkman());
        orderLinkphone.setText("手机号：" + data.getOrder_linkphone());
        orderAddress.setText("地址：" + data.getOrder_address());
        serviceName.setText("维修人员：" + data.getService_name());
        // Stored before the switch so the star click handler sees the new status on the next tap.
        mOrder_status = data.getOrder_status();
        // Status 6 leaves visibility as laid out; 7 shows thisServiceTv, matching the only status
        // in which taps are sent; 8 draws the saved rating and hides that view; 9 hides the
        // repairer name, thisServiceTv and linearLayout13; any other status hides thisServiceTv
        // and linearLayout13.
        switch (data.getOrder_status()) {
            case 6:
                break;
            case 7:
                thisServiceTv.setVisibility(View.VISIBLE);
                break;
            case 8:
                // evaluate_star is turned into a zero-based index, e.g. a rating of 4 becomes 3,
                // so views 0 to 3 turn bright and view 4 turns dark.
                showStar(data.getEvaluate_star() - 1);
                thisServiceTv.setVisibility(View.GONE);
                break;
            case 9:
                serviceName.setVisibility(View.GONE);
                thisServiceTv.setVisibility(View.GONE);
                linearLayout13.setVisibility(View.GONE);
                break;
            default:
                thisServiceTv.setVisibility(View.GONE);
                linearLayout13.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void updaaddServiceOrderCommentSuccess() {
        XToast.make("评价成功").show();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        showLoading();
        selectServiceOrderDetailPresenter.SelectServiceOrderDetail(map);
    }

    /**
     * Lights stars 0 through userRank and darkens the rest. A negative rank, such as one from a
     * saved rating of 0, leaves every icon unchanged, and a rank of 4 or more lights all five.
     */
    private void showStar(int userRank) {
        if (userRank >= 0) {
            for (int i = 0; i < 5; i++) {
                if (i <= userRank) {
                    mTextViewlist.get(i).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bright_star, 0, 0, 0);
                } else {
                    mTextViewlist.get(i).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dark_star, 0, 0, 0);
                }
            }
        }
    }

}
