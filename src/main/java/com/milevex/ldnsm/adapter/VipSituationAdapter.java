/*
 * Lists the members of a business as RecyclerView rows, each showing a member name and a member
 * time. The adapter reads the list held by reference on every bind and reports its size as the
 * item count. Row clicks come from the BaseAdapter holder.
 */
package com.milevex.ldnsm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.bean.BusinessInfobean;

import java.util.List;

public class VipSituationAdapter extends BaseAdapter<VipSituationAdapter.ViewHolder> {
    Activity  context;
    /**
     * The caller's list, not copied by this code. Changes need a notify call to be redrawn, and
     * null makes getItemCount throw.
     */
    List<BusinessInfobean.DataBean.MemberListBean> memberListBeans;

    public VipSituationAdapter(Activity context, List<BusinessInfobean.DataBean.MemberListBean> memberListBeans) {
        this.context  = context;
        this.memberListBeans = memberListBeans;
    }

    @Override
    public VipSituationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps its layout params while letting
        // RecyclerView attach the row.
        return new VipSituationAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_situation_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VipSituationAdapter.ViewHolder holder, int position) {
        holder.memberName.setText(memberListBeans.get(position).getMember_name());
        // setText with this getter's value; if it returns a CharSequence, an empty one blanks the
        // view.
        holder.memberTime.setText(memberListBeans.get(position).getMember_time());
    }

    @Override
    public int getItemCount() {
        return memberListBeans.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {

        @BindView(R.id.member_name)
        TextView memberName;
        @BindView(R.id.member_time)
        TextView memberTime;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills memberName and memberTime after the base constructor has set the row's click
            // listener.
            ButterKnife.bind(this,itemView);
        }
    }
}
