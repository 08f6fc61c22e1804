/*
 * Lists tire repair requests, each with the user's phone, the chosen repair option and the fault
 * description, plus accept and refuse buttons. The owning screen passes the list to the
 * constructor and a callback through setApplyTireRepairAdapterinterface. Each button click reports
 * the row position and a code to that callback, and the caller handles the request itself. The row
 * count follows the list size.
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
import com.milevex.ldnsm.bean.ApplyTireRepairbean;

import java.util.List;

public class ApplyTireRepairAdapter extends BaseAdapter<ApplyTireRepairAdapter.ViewHolder> {
    Context context;
    List<ApplyTireRepairbean.DataBean.RepairListBean> repairListBeans;
    /**
     * Set after construction; a click calls it directly, so it must be set before any row can be
     * tapped.
     */
    ApplyTireRepairAdapterinterface applyTireRepairAdapterinterface;

    public void setApplyTireRepairAdapterinterface(ApplyTireRepairAdapterinterface applyTireRepairAdapterinterface) {
        this.applyTireRepairAdapterinterface = applyTireRepairAdapterinterface;
    }

    public ApplyTireRepairAdapter(Context context, List<ApplyTireRepairbean.DataBean.RepairListBean> repairListBeans) {
        this.context = context;
        this.repairListBeans = repairListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, because RecyclerView adds
        // the row itself.
        return new ApplyTireRepairAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_apply_tire_repair_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.repairName.setText("维修选项：" + repairListBeans.get(position).getRepairName());
        holder.orderLinkphone.setText("用户手机号：" + repairListBeans.get(position).getOrderLinkphone());
        holder.problemDetail.setText("故障描述：" + repairListBeans.get(position).getProblemDetail());
        // 100 = consent, 200 = refuse
        holder.consentBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound; for example, tapping
                // consent on the third row sends (2, 100).
                applyTireRepairAdapterinterface.updateItemPosition(position,100);
            }
        });
        holder.refuseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTireRepairAdapterinterface.updateItemPosition(position,200);
            }
        });

    }

    @Override
    public int getItemCount() {
        return repairListBeans.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {

        @BindView(R.id.orderLinkphone)
        TextView orderLinkphone;
        @BindView(R.id.repairName)
        TextView repairName;
        @BindView(R.id.problemDetail)
        TextView problemDetail;
        @BindView(R.id.consent_bt)
        TextView consentBt;
        @BindView(R.id.refuse_bt)
        TextView refuseBt;

        public ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the screen that handles the decision; code tells it which button was pressed.
     */
    public interface ApplyTireRepairAdapterinterface {
        public void updateItemPosition(int position,int code);
    }
}
