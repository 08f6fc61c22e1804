/*
 * Shows the user's collected goods in the order goods row layout: an image loaded with Glide, the
 * name and a ¥-prefixed price. Each bind hides the amount text view that the layout carries, so no
 * quantity appears. Rows come from the list passed to the constructor, which is held by reference.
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
import com.milevex.ldnsm.bean.MyCollectionbean;

import java.util.List;

/**
 * Collected goods; a row tap is reported through OnItemClick.
 */
public class MyCollectionAdapter extends BaseAdapter<MyCollectionAdapter.ViewHolder> {
    Activity context;
    List<MyCollectionbean.DataBean.CollectionListBean> collectionListBeans;

    public MyCollectionAdapter(Activity context, List<MyCollectionbean.DataBean.CollectionListBean> collectionListBeans) {
        this.context = context;
        this.collectionListBeans = collectionListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyCollectionbean.DataBean.CollectionListBean bean = collectionListBeans.get(position);
        // Glide is given the Activity, so the load follows that Activity's lifecycle; on a
        // recycled image view the new request replaces any earlier one.
        Glide.with(context).load(bean.getGoods_image()).into(holder.goodsImg);
        holder.goodsNameTv.setText(bean.getGoods_name());
        holder.goodsPriceTv.setText("¥" + bean.getGoods_price());
        // Set to GONE on every bind and never made visible here, so recycled holders always keep
        // it hidden.
        holder.goodsAmountTv.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return collectionListBeans.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_amount_tv)
        TextView goodsAmountTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
