/*
 * Shows a list of goods orders, one row per OrderListBean, each row holding a nested vertical list
 * of that order's goods. onBindViewHolder first makes every button and the button bar visible,
 * wires the three buttons to the shared ButtonOnClickListener, and then hides or relabels them by
 * order status and refund status. The holder's fields are filled by ButterKnife through the
 * generated binding class. The caller supplies the list, which the adapter reads but never
 * changes, and registers the listener with setButtonOnClickListener.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.bean.GoodsOrderListbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;

import java.util.List;

/**
 * Rows are created from item_goods_orser_layout, and their state is rebuilt in full on each bind,
 * because RecyclerView reuses holders across positions.
 */
public class GoodsOrserAdapter extends BaseAdapter<GoodsOrserAdapter.ViewHolder> {
    Context context;
    /**
     * Backing list, kept by reference: getItemCount and onBindViewHolder read it on each call, so
     * a changed list shows only after a notify on this adapter.
     */
    List<GoodsOrderListbean.DataBean.OrderListBean> listBeans;

    public GoodsOrserAdapter(Context context, List<GoodsOrderListbean.DataBean.OrderListBean> listBeans) {
        super();
        this.context = context;
        this.listBeans = listBeans;
    }

    /**
     * Single receiver for every row's button clicks; it must be set before a click arrives, since
     * the click handlers call it without a null check.
     */
    private ButtonOnClickListener buttonOnClickListener;

    public void setButtonOnClickListener(ButtonOnClickListener buttonOnClickListener) {
        this.buttonOnClickListener = buttonOnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it yet; RecyclerView attaches it itself.
        return new GoodsOrserAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_orser_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Visibility is reset on every bind because the status switch below only hides views;
        // without this, a recycled row that once had a hidden button would keep it hidden.
        holder.mlayout.setVisibility(View.VISIBLE);
        holder.RightBt.setVisibility(View.VISIBLE);
        holder.LeftBt.setVisibility(View.VISIBLE);
        holder.one_Left_bt.setVisibility(View.VISIBLE);

        // Each button reports a fixed code with the row position: 100 for LeftBt, 200 for RightBt,
        // 500 for one_Left_bt. The position is captured at bind time, so it is stale if items move
        // without a rebind.
        holder.LeftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonOnClickListener.Itemposition(100, position);

            }
        });
        holder.RightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                buttonOnClickListener.Itemposition(200, position);

            }
        });
        holder.one_Left_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonOnClickListener.Itemposition(500, position);
            }
        });

        // Shows the order serial from getOrder_sn after a fixed label prefix.
        holder.goodsOrder.setText("订单编号：" + listBeans.get(position).getOrder_sn());

        // A new child adapter is built on every bind for this order's goods list, so the nested
        // list always matches the current position even on a recycled row.
        GoodsOrserItemAdapter goodsOrserItemAdapter = new GoodsOrserItemAdapter(context, listBeans.get(position).getGoodsList());
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.recyclerView.setAdapter(goodsOrserItemAdapter);
        // Status 1 shows Left and Right. Status 2 shows Left only. Status 3 shows Right and
        // one_Left. Statuses 4 to 7 share one layout with Left and one_Left. Status 8 shows all
        // three. Status 9 shows Left only. Statuses 10 and 11 show no buttons. Any other value
        // hides mlayout. one_Left_bt starts from the layout's label, as a recycled view may carry
        // another.
        holder.one_Left_bt.setText("申请售后");
        // Example: status 3 with refund status 2 gives a visible RightBt with its receive label, a
        // hidden LeftBt, and one_Left_bt showing the in-progress label; with refund status 5 it
        // keeps the default label set just before this switch.
        switch (listBeans.get(position).getOrder_status()) {
            case 1:
                holder.LeftBt.setText("取消订单");
                holder.RightBt.setText("去付款");
                holder.orderType.setText("待付款");
                holder.one_Left_bt.setVisibility(View.GONE);
                break;
            case 2:
                holder.orderType.setText("待发货");
                holder.LeftBt.setText("申请退款");
                holder.RightBt.setVisibility(View.GONE);
                holder.one_Left_bt.setVisibility(View.GONE);
                break;
            case 3:
                holder.orderType.setText("待收货");
                holder.RightBt.setText("确认收货");
                holder.LeftBt.setVisibility(View.GONE);

                // Refund status 1 and 4 get one label, and 2 and 3 get the other. Any other value
                // keeps the layout's label set above. Statuses 4 to 8 below repeat this mapping.
                switch (listBeans.get(position).getRefund_status()){
                    case 1:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                    case 2:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 3:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 4:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                }
                break;
            // Statuses 4 to 7 are handled identically: same type label, LeftBt relabelled, RightBt
            // hidden, and one_Left_bt kept visible with its refund-based label.
            case 4:
                holder.orderType.setText("待安装");
                holder.LeftBt.setText("查看安装");
                holder.RightBt.setVisibility(View.GONE);

                switch (listBeans.get(position).getRefund_status()){
                    case 1:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                    case 2:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 3:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 4:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                }
                break;
            case 5:
                holder.orderType.setText("待安装");
                holder.LeftBt.setText("查看安装");
                holder.RightBt.setVisibility(View.GONE);
                switch (listBeans.get(position).getRefund_status()){
                    case 1:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                    case 2:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 3:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 4:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                }
                break;
            case 6:
                holder.orderType.setText("待安装");
                holder.LeftBt.setText("查看安装");
                holder.RightBt.setVisibility(View.GONE);
                switch (listBeans.get(position).getRefund_status()){
                    case 1:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                    case 2:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 3:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 4:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                }
                break;
            case 7:
                holder.orderType.setText("待安装");
                holder.LeftBt.setText("查看安装");
                holder.RightBt.setVisibility(View.GONE);
                switch (listBeans.get(position).getRefund_status()){
                    case 1:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                    case 2:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 3:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 4:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                }
                break;
            // The only status that leaves all three buttons visible; LeftBt and RightBt get new
            // labels, and one_Left_bt follows the refund mapping.
            case 8:
                holder.orderType.setText("交易成功");
                holder.LeftBt.setText("申请维护");
                holder.RightBt.setText("评价");

                switch (listBeans.get(position).getRefund_status()){
                    case 1:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                    case 2:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 3:
                        holder.one_Left_bt.setText("售后中");
                        break;
                    case 4:
                        holder.one_Left_bt.setText("申请售后");
                        break;
                }
                break;
            // Setting LeftBt visible repeats the reset at the top of the method, so this case ends
            // with LeftBt as the only button.
            case 9:
                holder.orderType.setText("已结束");
                holder.LeftBt.setVisibility(View.VISIBLE);
                holder.RightBt.setVisibility(View.GONE);
                holder.one_Left_bt.setVisibility(View.GONE);

                holder.LeftBt.setText("申请维护");
                break;
            case 10:
                holder.orderType.setText("已退款");
                holder.LeftBt.setVisibility(View.GONE);
                holder.RightBt.setVisibility(View.GONE);
                holder.one_Left_bt.setVisibility(View.GONE);
                break;
            case 11:
                holder.orderType.setText("已关闭");
                holder.LeftBt.setVisibility(View.GONE);
                holder.RightBt.setVisibility(View.GONE);
                holder.one_Left_bt.setVisibility(View.GONE);
                break;

            // An unknown status hides the whole button bar but leaves the order number, type text
            // and goods list shown; the next bind makes the bar visible again.
            default:
                holder.mlayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the backing list's size at the time of the call.
        return listBeans.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated
     * GoodsOrserAdapter$ViewHolder_ViewBinding, so each id here must exist in the row layout with
     * a matching view type.
     */
    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.goods_order)
        TextView goodsOrder;
        @BindView(R.id.order_type)
        TextView orderType;
        @BindView(R.id.Left_bt)
        TextView LeftBt;
        @BindView(R.id.Right_bt)
        TextView RightBt;
        @BindView(R.id.mlayout)
        LinearLayout mlayout;

        @BindView(R.id.recyclerView)
        MaxRecyclerView recyclerView;

        @BindView(R.id.one_Left_bt)
        TextView one_Left_bt;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Callback for row buttons: buttonType is 100, 200 or 500 as set in onBindViewHolder, and
     * position is the adapter position at bind time.
     */
    public interface ButtonOnClickListener {
        void Itemposition(int buttonType, int position);
    }
}
