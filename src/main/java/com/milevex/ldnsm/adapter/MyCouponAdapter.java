/*
 * Lists the user's coupons in item_dialog_couponlist_layout. Each bind hides the get_end image,
 * then writes the coupon name, its money value, the validity range and the minimum spend. Rows
 * follow the order of the constructor's list, and this class sets no click listener of its own.
 */
package com.milevex.ldnsm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.bean.MyCouponbean;

import java.util.List;

/**
 * The user's coupons, in the same row as the coupon chooser.
 */
public class MyCouponAdapter extends BaseAdapter<MyCouponAdapter.ViewHolder> {
    List<MyCouponbean.DataBean.CouponListBean> couponListBeans;
    Activity context;

    public MyCouponAdapter(Activity context, List<MyCouponbean.DataBean.CouponListBean> couponListBeans) {
        this.context = context;
        this.couponListBeans = couponListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_couponlist_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyCouponbean.DataBean.CouponListBean bean = couponListBeans.get(position);
        // Hidden on every bind, so a recycled row never shows it.
        holder.getEnd.setVisibility(View.GONE);
        holder.name.setText(bean.getCoupon_name());
        // The empty-string prefix turns the value into its string form for setText.
        holder.couponMoneyTv.setText("" + bean.getCoupon_money());
        // Start and end are joined by one hyphen exactly as the bean holds them, with no
        // reformatting.
        holder.startExpiryTime.setText(bean.getStart_expiry_time() + "-" + bean.getEnd_expiry_time());
        // A consume_money of 100 gives "消费满100元可使用".
        holder.consumeMoneyTv.setText("消费满" + bean.getConsume_money() + "元可使用");
    }

    @Override
    public int getItemCount() {
        return couponListBeans.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.coupon_money_tv)
        TextView couponMoneyTv;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.consume_money_Tv)
        TextView consumeMoneyTv;
        @BindView(R.id.start_expiry_time)
        TextView startExpiryTime;
        @BindView(R.id.get_end)
        ImageView getEnd;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
