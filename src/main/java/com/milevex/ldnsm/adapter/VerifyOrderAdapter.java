/*
 * Shows the cart lines of an order being confirmed as a RecyclerView list. Each row gets a remote
 * image, a name, a quantity and a price. The adapter reads the list it was given on each bind, so
 * edits to that list only appear after a notify call. Row clicks go through the click handling
 * inherited from BaseAdapter.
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

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.bean.UserPreCartbean;

import java.util.List;

public class VerifyOrderAdapter extends BaseAdapter<VerifyOrderAdapter.ViewHolder> {
     Activity  context;
     /**
      * Kept by reference from the constructor. A null list makes getItemCount throw.
      */
     List<UserPreCartbean.DataBean.CartListBean> cartListBeanList;

    public VerifyOrderAdapter(Activity context, List<UserPreCartbean.DataBean.CartListBean> cartListBeanList) {
        this.context  = context;
        this.cartListBeanList = cartListBeanList;
    }

    @Override
    public VerifyOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params come from it.
        return new VerifyOrderAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verify_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VerifyOrderAdapter.ViewHolder holder, int position) {

        // Glide is tied to the activity passed in and loads the image asynchronously into the
        // row's ImageView.
        Glide.with(context).load(cartListBeanList.get(position).getGoods_main_image()).into(holder.imgV);
        holder.nameTv.setText(cartListBeanList.get(position).getGoods_name());
        // Prefixes the quantity with "x", so an amount of 3 shows as "x3".
        holder.amountTv.setText("x"+ cartListBeanList.get(position).getGoods_amount());
        // Prefixes the price with the yuan sign, so 12.5 shows as "¥12.5".
        holder.moneyTv.setText("¥"+ cartListBeanList.get(position).getGoods_price());

    }

    @Override
    public int getItemCount() {
        return cartListBeanList.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {

        @BindView(R.id.imgV)
        ImageView imgV;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.moneyTv)
        TextView moneyTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;



        public ViewHolder(View itemView) {
            super(itemView);
            // super registers the row click listener first; bind then fills the @BindView fields
            // from itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
