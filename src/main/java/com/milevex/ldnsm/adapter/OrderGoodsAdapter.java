/*
 * Binds any list of OrderGoodsBean to order goods rows, so each screen can pass its own bean type
 * through a subclass that only forwards the constructor. onBindViewHolder reads the image, name,
 * price and amount through the OrderGoodsBean getters, and Glide loads the image with the stored
 * context. The list is kept by reference and only read.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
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
import com.milevex.ldnsm.bean.OrderGoodsBean;

import java.util.List;

/**
 * Goods rows of an order (image, name, price, amount); the order screens each have their named subclass.
 */
public class OrderGoodsAdapter extends BaseAdapter<OrderGoodsAdapter.ViewHolder> {
    Context context;
    /**
     * The wildcard accepts a list of any OrderGoodsBean subtype; the adapter only reads from it,
     * never adds.
     */
    List<? extends OrderGoodsBean> goodsListBeans;

    public OrderGoodsAdapter(Context context, List<? extends OrderGoodsBean> goodsListBeans) {
        this.context = context;
        this.goodsListBeans = goodsListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderGoodsBean bean = goodsListBeans.get(position);
        Glide.with(context).load(bean.getGoods_image()).into(holder.goodsImg);
        holder.goodsNameTv.setText(bean.getGoods_name());
        holder.goodsPriceTv.setText("¥" + bean.getGoods_price());
        // An amount of 3 shows as "x3".
        holder.goodsAmountTv.setText("x" + bean.getGoods_amount());
    }

    @Override
    public int getItemCount() {
        return goodsListBeans.size();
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
