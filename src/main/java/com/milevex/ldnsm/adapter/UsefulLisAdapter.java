/*
 * Lists coupons in a RecyclerView using the dialog coupon row layout, showing name, amount,
 * validity period and minimum spend for each one. The get_end image is hidden on every row. No
 * click handling is set up here.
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
import com.milevex.ldnsm.bean.UsefulListbean;

import java.util.List;

public class UsefulLisAdapter extends BaseAdapter<UsefulLisAdapter.ViewHolder> {
    List<UsefulListbean.DataBean.CouponListBean> couponListBeans;
    Activity context;

    public UsefulLisAdapter(Activity context, List<UsefulListbean.DataBean.CouponListBean> couponListBeans) {
        this.context = context;
        this.couponListBeans = couponListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_couponlist_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Hidden on each bind, so no row, whether recycled or new, shows it.
        holder.getEnd.setVisibility(View.GONE);
        holder.name.setText(couponListBeans.get(position).getName());
        // Concatenation with an empty string gives setText a String, so the amount is shown as
        // text rather than passed as a number.
        holder.couponMoneyTv.setText(""+couponListBeans.get(position).getCoupon_money());
        // Start and end of the validity period are joined with a hyphen.
        holder.startExpiryTime.setText(couponListBeans.get(position).getStart_expiry_time()+
                "-"+couponListBeans.get(position).getEnd_expiry_time());
        // For example, a consume money of 100 gives 消费满100元可使用, meaning usable once spending
        // reaches 100 yuan.
        holder.consumeMoneyTv.setText("消费满"+couponListBeans.get(position).getConsume_money()+"元可使用");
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
