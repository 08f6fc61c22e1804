/*
 * Shows credit orders as rows with the order number, amount, credit time and settlement status.
 * The caller passes the order list to the constructor. onBindViewHolder reads the entry at the
 * given position and maps its pay_status to a label, and getItemCount returns the list size.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.bean.CreditOrderListbean;

import java.util.List;

public class CreditOrderListAdapter extends BaseAdapter<CreditOrderListAdapter.ViewHolder> {
    Context context;
    /**
     * Kept as given; binding and getItemCount read it directly, so it must not be null.
     */
    List<CreditOrderListbean.DataBean.OrderListBean> orderListBeans;

    public CreditOrderListAdapter(Context context, List<CreditOrderListbean.DataBean.OrderListBean> orderListBeans){
        this.context=context;
        this.orderListBeans=orderListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreditOrderListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_credit_order_list_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.orderMoneyTv.setText("金额："+orderListBeans.get(position).getOrder_price());
        holder.orderSnTv.setText("订单编号："+orderListBeans.get(position).getOrder_sn());
        // The credit time is shown exactly as stored, with no label or formatting.
        holder.timeTv.setText(orderListBeans.get(position).getCredit_time());
        // Only 1 (pending settlement) and 2 (settled) set the status text; any other value leaves
        // the view's text as it was.
        switch (orderListBeans.get(position).getPay_status()){
            case 1:
                holder.orserStryTv.setText("待结算");
                break;
            case 2:
                holder.orserStryTv.setText("已结算");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return orderListBeans.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {

        @BindView(R.id.orderSnTv)
        TextView orderSnTv;
        @BindView(R.id.orderMoneyTv)
        TextView orderMoneyTv;
        @BindView(R.id.orserStryTv)
        TextView orserStryTv;
        @BindView(R.id.timeTv)
        TextView timeTv;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
