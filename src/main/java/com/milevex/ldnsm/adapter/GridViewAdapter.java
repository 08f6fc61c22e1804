/*
 * Binds goods into store grid tiles that show the image, name and price. Each tap reports the
 * tile's position at bind time to the listener given in the constructor, and the caller looks up
 * the goods in its own list.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.bean.GoodsListbean;

import java.util.List;

/**
 * Goods tiles of the store grid: image, name and price. A tile tap reports its position.
 */
public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.ViewHolder> {
    Context context;
    List<GoodsListbean.DataBean.GoodsListBean> goodsListBeans;
    /**
     * Required in the constructor and called directly on every tile tap.
     */
    deleteConfigOnclicklistner onclicklistner;

    public GridViewAdapter(Context context, List<GoodsListbean.DataBean.GoodsListBean> goodsListBeans, deleteConfigOnclicklistner onclicklistner) {
        this.context = context;
        this.goodsListBeans = goodsListBeans;
        this.onclicklistner = onclicklistner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_goods_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodsListbean.DataBean.GoodsListBean bean = goodsListBeans.get(position);
        // Glide loads each tile image asynchronously, so a recycled tile may show its old picture
        // until the new one arrives.
        Glide.with(context).load(bean.getImage()).into(holder.gridGoodsImg);
        holder.gridGoodsName.setText(bean.getName());
        // The price is shown as given, after a ¥ sign.
        holder.gridGoodsPrice.setText("¥" + bean.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclicklistner.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsListBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grid_goods_img)
        ImageView gridGoodsImg;
        @BindView(R.id.grid_goods_name)
        TextView gridGoodsName;
        @BindView(R.id.grid_goods_price)
        TextView gridGoodsPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface deleteConfigOnclicklistner {
        /**
         * Receives the tapped tile's position in the list passed to the adapter.
         */
        void onClick(int pos);
    }
}
