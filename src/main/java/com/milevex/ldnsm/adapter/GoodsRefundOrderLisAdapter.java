/*
 * Binds each after-sale record into a row that shows the order number, a refund-status label, the
 * creation time and a summary of its goods. Only the first goods item's image, name and price are
 * shown, next to a count of all goods in the record. The status code is mapped to a label, and
 * unknown codes give an empty one.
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
import com.milevex.ldnsm.bean.GoodsRefundOrderListbean;

import java.util.List;

/**
 * After-sale orders: number, refund status, the first goods and the time. Row taps go to
 * OnItemClick.
 */
public class GoodsRefundOrderLisAdapter extends BaseAdapter<GoodsRefundOrderLisAdapter.ViewHolder> {
    Context context;
    List<GoodsRefundOrderListbean.DataBean.ServiceListBean> serviceListBeans;

    public GoodsRefundOrderLisAdapter(Context context, List<GoodsRefundOrderListbean.DataBean.ServiceListBean> serviceListBeans) {
        this.context = context;
        this.serviceListBeans = serviceListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_refund_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsRefundOrderListbean.DataBean.ServiceListBean bean = serviceListBeans.get(position);
        // The order number is shown after a fixed label.
        holder.refundOrderSn.setText("订单编号：" + bean.getOrderSn());
        // The same labels as the refund detail screen: 2 awaiting review, 3 and 4 closed.
        switch (bean.getRefundStatus()) {
            case 2:
                holder.refundStatusTv.setText("待审核");
                break;
            case 3:
            case 4:
                holder.refundStatusTv.setText("已关闭");
                break;
            default:
                // Any other status gives an empty label, so a recycled row does not show the
                // previous record's status.
                holder.refundStatusTv.setText("");
                break;
        }
        holder.refundTimeTv.setText(bean.getCreateTime());
        // Only the first goods item is drawn; with a null or empty goods list these four views are
        // not set on this bind.
        if (bean.getGoodsList() != null && bean.getGoodsList().size() > 0) {
            GoodsRefundOrderListbean.DataBean.ServiceListBean.GoodsListBean goods = bean.getGoodsList().get(0);
            Glide.with(context).load(goods.getGoods_image()).into(holder.goodsImg);
            holder.goodsNameTv.setText(goods.getGoods_name());
            // The price is shown as the server sends it, after a ¥ sign.
            holder.goodsPriceTv.setText("¥" + goods.getGoods_price());
            // The count covers every goods item, not only the one shown; three goods give a count
            // of 3.
            holder.goodsAmountTv.setText("共" + bean.getGoodsList().size() + "件商品");
        }
    }

    @Override
    public int getItemCount() {
        return serviceListBeans.size();
    }

    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.refund_order_sn)
        TextView refundOrderSn;
        @BindView(R.id.refund_status_tv)
        TextView refundStatusTv;
        @BindView(R.id.refund_time_tv)
        TextView refundTimeTv;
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
