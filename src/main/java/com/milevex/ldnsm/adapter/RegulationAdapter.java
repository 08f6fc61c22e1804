/*
 * Lists repair items and their prices, one row of item_regulation_layout per entry of the given
 * list. It extends RecyclerView.Adapter directly rather than BaseAdapter and attaches no click
 * handling. The constructor takes the list before the Activity, the reverse of the other adapters
 * here.
 */
package com.milevex.ldnsm.adapter;

import android.app.Activity;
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
 * Pricing rules: each repair item with its price.
 */
public class RegulationAdapter extends RecyclerView.Adapter<RegulationAdapter.ViewHolder> {
    List<SelectRepairListbean.DataBean.RepairListBean> repairListBeans;
    Activity context;

    public RegulationAdapter(List<SelectRepairListbean.DataBean.RepairListBean> repairListBeans, Activity context) {
        this.repairListBeans = repairListBeans;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regulation_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.regulationNameTv.setText(repairListBeans.get(position).getName());
        // A cost of 50 shows as "50元"; each bind calls get twice for the same position.
        holder.regulationCostTv.setText(repairListBeans.get(position).getCost() + "元");
    }

    @Override
    public int getItemCount() {
        return repairListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.regulation_name_tv)
        TextView regulationNameTv;
        @BindView(R.id.regulation_cost_tv)
        TextView regulationCostTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
