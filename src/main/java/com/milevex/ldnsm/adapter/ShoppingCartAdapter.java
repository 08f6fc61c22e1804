/*
 * Shows shopping cart items in a RecyclerView and reports row clicks to one
 * GoodsaddReduceinterListener as a code plus the row position. The codes are 1001 for the tick of
 * a status 0 item, 1002 for the tick of a status 2 item, 1003 for add and 1004 for subtract.
 * Quantity changes are not applied here; the adapter only shows what the list holds when a row is
 * bound. editMode is read only at bind time and the listener only at click time, so a mode change
 * appears only after the rows are bound again.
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
import com.milevex.ldnsm.bean.ShoppingCartbean;

import java.util.List;

import toast.XToast;

public class ShoppingCartAdapter extends BaseAdapter<ShoppingCartAdapter.ViewHolder> {

    List<ShoppingCartbean.DataBean.CartListBean> cartListBeans;
    /**
     * Used as the Glide request context for row images.
     */
    Activity context;
    /**
     * 是否有点击加减号的权限
     */
    private boolean editMode = false;

    /**
     * Read only inside onBindViewHolder, so rows already on screen keep their button visibility
     * until they are bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public ShoppingCartAdapter(Activity context, List<ShoppingCartbean.DataBean.CartListBean> cartListBeans) {
        this.context = context;
        this.cartListBeans = cartListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_cart_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The extra text is reset first and shown only on the last row, because a recycled holder
        // may have been the last row before. With 4 items, only position 3 shows it.
        holder.text.setVisibility(View.GONE);
        if (position == cartListBeans.size() - 1) {
            holder.text.setVisibility(View.VISIBLE);
        }
        /**
         * 判断商品是否失效
         */
        if (cartListBeans.get(position).getEffective_status() == 1) {
            // For status 1 the add and subtract buttons are hidden whatever editMode says, and
            // the tick loses any listener a reused holder still carries.
            holder.pitchOnTv.setText("失\n效");
            holder.pitchOnTv.setOnClickListener(null);

            // Zeros remove any tick icon that a status 0 or 2 row left on this holder.
            holder.pitchOnTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.nameTv.setText(this.cartListBeans.get(position).getGoods_name());
            // Concatenating with an empty string hands setText a String, so the amount is shown as
            // text whatever its numeric type.
            holder.amountTv.setText("" + cartListBeans.get(position).getGoods_amount());
            holder.moneyTv.setText("¥ " + cartListBeans.get(position).getGoods_price());
            holder.addBt.setVisibility(View.GONE);
            holder.subtractBt.setVisibility(View.GONE);
            Glide.with(context).load(cartListBeans.get(position).getGoods_main_image()).into(holder.imgV);
        } else {
            // Clears the stacked 失效 label that a status 1 row may have left on this holder.
            holder.pitchOnTv.setText("");
            // Statuses other than 0, 1 and 2 match no case and keep whatever icon and tick
            // listener the holder already had.
            switch (cartListBeans.get(position).getEffective_status()) {
                case 0:
                    holder.pitchOnTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_goods_invalid, 0, 0);
                    // The adapter's listener field is read when the click happens, so it may be
                    // set after binding. position is the value captured at this bind.
                    holder.pitchOnTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goodsaddReduceinterListener.getType(1001, position);
                        }
                    });
                    break;
                case 2:
                    holder.pitchOnTv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_goods_valid, 0, 0);
                    holder.pitchOnTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goodsaddReduceinterListener.getType(1002, position);
                        }
                    });
                    break;
            }

            // editMode controls the add and subtract buttons only for rows that are not in
            // status 1.
            if (editMode) {
                holder.addBt.setVisibility(View.VISIBLE);
                holder.subtractBt.setVisibility(View.VISIBLE);
            } else {
                holder.addBt.setVisibility(View.GONE);
                holder.subtractBt.setVisibility(View.GONE);
            }
            holder.nameTv.setText(this.cartListBeans.get(position).getGoods_name());
            holder.amountTv.setText("" + cartListBeans.get(position).getGoods_amount());
            holder.moneyTv.setText("¥ " + cartListBeans.get(position).getGoods_price());
            Glide.with(context).load(cartListBeans.get(position).getGoods_main_image()).into(holder.imgV);

            // Add and subtract listeners are attached even when editMode hides the buttons, and
            // hidden buttons cannot be clicked.
            holder.addBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsaddReduceinterListener.getType(1003, position);
                }
            });
            holder.subtractBt.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // The amount is read from the list at click time. With amount 3 the callback
                    // gets 1004; with amount 1, only a toast saying the quantity cannot be below 1
                    // appears.
                    if (cartListBeans.get(position).getGoods_amount() > 1)
                        goodsaddReduceinterListener.getType(1004, position);
                    else {
                        XToast.make("数量不能小于1").show();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return cartListBeans.size();
    }

    private GoodsaddReduceinterListener goodsaddReduceinterListener;

    public void setGoodsaddReduceinterListener(GoodsaddReduceinterListener goodsaddReduceinterListener) {
        this.goodsaddReduceinterListener = goodsaddReduceinterListener;
    }

    /**
     * type carries one of the four codes 1001 to 1004, and position is the adapter position of the
     * row.
     */
    public interface GoodsaddReduceinterListener {
        void getType(int type, int position);
    }

    /**
     * Add and subtract are plain TextViews used as buttons. ButterKnife.bind fills all the fields
     * when the holder is made.
     */
    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.pitch_onTv)
        TextView pitchOnTv;
        @BindView(R.id.imgV)
        ImageView imgV;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.moneyTv)
        TextView moneyTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;
        @BindView(R.id.subtract_bt)
        TextView subtractBt;
        @BindView(R.id.add_bt)
        TextView addBt;
        @BindView(R.id.text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
