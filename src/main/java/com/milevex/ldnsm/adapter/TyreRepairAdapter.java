/*
 * Shows repair items with their name, price and current count, and reports taps on the two buttons
 * to the listener set through setTyreRepairitemOnClick. The adapter never changes a count itself.
 * On every bind, onBindViewHolder attaches fresh click listeners that capture that bind's
 * position. The listener updates the bean in the shared list, and the new amount appears only
 * after a notify triggers a rebind.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.bean.SelectRepairListbean;

import java.util.List;

/**
 * Repair items with a count. + and − are reported as type 1 and 2 with the row position; the
 * screen changes the count and notifies.
 */
public class TyreRepairAdapter extends RecyclerView.Adapter<TyreRepairAdapter.ViewHolder> {
    List<SelectRepairListbean.DataBean.RepairListBean> repairListBeans;
    Context context;
    /**
     * Must be set before the first tap, since both button handlers call it directly.
     */
    private TyreRepairitemOnClick tyreRepairitemOnClick;

    public TyreRepairAdapter(List<SelectRepairListbean.DataBean.RepairListBean> repairListBeans, Context context) {
        this.repairListBeans = repairListBeans;
        this.context = context;
    }

    public void setTyreRepairitemOnClick(TyreRepairitemOnClick tyreRepairitemOnClick) {
        this.tyreRepairitemOnClick = tyreRepairitemOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tyre_repair_layout, parent, false));
    }

    /**
     * position is final so the anonymous listeners can capture it; each rebind after a notify
     * replaces both listeners with ones holding the new position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SelectRepairListbean.DataBean.RepairListBean bean = repairListBeans.get(position);
        holder.repairNameTv.setText(bean.getName());
        holder.repairCostTv.setText("¥" + bean.getCost());
        // An amount of 0 shows as "0"; the empty-string prefix turns the value into text.
        holder.repairAmountTv.setText("" + bean.getAmount());
        holder.repairAddBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tyreRepairitemOnClick.itemOnClick(position, 1);
            }
        });
        holder.repairSubtractBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tyreRepairitemOnClick.itemOnClick(position, 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return repairListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.repair_name_tv)
        TextView repairNameTv;
        @BindView(R.id.repair_cost_tv)
        TextView repairCostTv;
        @BindView(R.id.repair_amount_tv)
        TextView repairAmountTv;
        @BindView(R.id.repair_add_bt)
        TextView repairAddBt;
        @BindView(R.id.repair_subtract_bt)
        TextView repairSubtractBt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * type 1 = plus, 2 = minus.
     */
    public interface TyreRepairitemOnClick {
        /**
         * Runs on the main thread from a button's click listener, with the position captured at
         * the last bind of that row.
         */
        void itemOnClick(int position, int type);
    }
}
