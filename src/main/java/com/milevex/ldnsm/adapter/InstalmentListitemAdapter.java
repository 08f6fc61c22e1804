/*
 * Lists the instalments of one instalment order, one row per InstalmentListBean, showing each
 * row's amount and due time. Rows come from item_instalment_list_item_layout, and ButterKnife
 * fills the holder's two text views through the generated binding class. The adapter keeps the
 * caller's list by reference and reads it on each count and bind.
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
import com.milevex.ldnsm.bean.InstalmentOrderDetailbean;

import java.util.List;

public class InstalmentListitemAdapter extends BaseAdapter<InstalmentListitemAdapter.ViewHolder> {

    Context context;
    List<InstalmentOrderDetailbean.DataBean.InstalmentListBean> instalmentListBeans;

    public InstalmentListitemAdapter(Context context, List<InstalmentOrderDetailbean.DataBean.InstalmentListBean> instalmentListBeans) {
        super();
        this.context = context;
        this.instalmentListBeans = instalmentListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstalmentListitemAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instalment_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The money value is shown as given, only prefixed with a yuan sign; no rounding or
        // formatting is done here.
        holder.moneyTv.setText("¥"+instalmentListBeans.get(position).getMoney());
        // The prepay time string is shown without parsing or formatting.
        holder.timeTv.setText(instalmentListBeans.get(position).getPrepay_time());

    }

    @Override
    public int getItemCount() {
        // Row count follows the backing list's current size.
        return instalmentListBeans.size();
    }

    /**
     * Both fields are bound by ButterKnife.bind in the constructor, so the ids must exist in the
     * row layout.
     */
    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.moneyTv)
        TextView moneyTv;

        @BindView(R.id.timeTv)
        TextView timeTv;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
