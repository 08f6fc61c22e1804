/*
 * Binds a list of instalment orders to rows of item_instalment_order_layout, one row per list
 * entry with no header or footer. onCreateViewHolder inflates the row, and its ViewHolder fills
 * the four text views with ButterKnife. onBindViewHolder then reads the entry at the position and
 * writes labelled text into those views. The list is kept by reference, so after changing it the
 * caller has to notify the adapter before the rows change.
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
import com.milevex.ldnsm.bean.SelectInstalmentOrderListbean;

import java.util.List;

/**
 * Instalment orders: number, number of instalments, price and time. Row taps go to OnItemClick.
 */
public class InstalmentOrderListAdapter extends BaseAdapter<InstalmentOrderListAdapter.ViewHolder> {
    Context context;
    List<SelectInstalmentOrderListbean.DataBean.OrderListBean> listBeans;

    public InstalmentOrderListAdapter(Context context, List<SelectInstalmentOrderListbean.DataBean.OrderListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instalment_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SelectInstalmentOrderListbean.DataBean.OrderListBean bean = listBeans.get(position);
        holder.instalmentSnTv.setText("订单编号：" + bean.getOrder_sn());
        // An instalment amount of 12 reads "分12期"; the value is concatenated as given, with no
        // check for zero.
        holder.instalmentAmountTv.setText("分" + bean.getInstalment_amount() + "期");
        // The price follows the "金额：¥" label in its plain string form, so decimals appear exactly
        // as the getter returns them.
        holder.instalmentPriceTv.setText("金额：¥" + bean.getOrder_price());
        holder.instalmentTimeTv.setText(bean.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.instalment_sn_tv)
        TextView instalmentSnTv;
        @BindView(R.id.instalment_amount_tv)
        TextView instalmentAmountTv;
        @BindView(R.id.instalment_price_tv)
        TextView instalmentPriceTv;
        @BindView(R.id.instalment_time_tv)
        TextView instalmentTimeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
