/*
 * Binds a list of service orders to RecyclerView rows, where every row inflates two alternative
 * blocks and shows only one. Orders of type 2 fill the first block with number, status, address
 * and creation time. Every other type fills the second block, which names the service and lists
 * the order's goods in a nested MaxRecyclerView driven by ServeOrderItemAdapter. Status numbers 1
 * to 9 become the same labels in both blocks. The list is kept by reference, so getItemCount and
 * binding read whatever the caller's list holds at that moment.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.BaseAdapter;
import com.milevex.ldnsm.bean.ServiceOrderbean;
import com.milevex.ldnsm.myView.MaxRecyclerView;

import java.util.List;

public class ServeOrderAdapter extends BaseAdapter<ServeOrderAdapter.ViewHolder> {
    List<ServiceOrderbean.DataBean.OrderListBean> listBeans;
    Context context;

    public ServeOrderAdapter(Context context, List<ServiceOrderbean.DataBean.OrderListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows are inflated with attachToRoot false because the RecyclerView adds them itself,
        // while the parent still supplies layout parameters.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_serve_order_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Order type picks the block. Only 2 takes the first case, so types 1, 3 and any other
        // value go to default.
        switch (listBeans.get(position).getOrder_type()) {
            case 2:
                // Both visibilities are set on every bind because a recycled holder may still show
                // the other block from an earlier order.
                holder.butaiLayout.setVisibility(View.VISIBLE);
                holder.huantaiLayout.setVisibility(View.GONE);
                holder.btOrderSn.setText("订单编号：" + listBeans.get(position).getOrder_sn());
                // Statuses 1 to 5 all read 进行中 (in progress), 6 awaiting payment, 7 awaiting
                // review, 8 completed and 9 closed. Any other value leaves the label as it was.
                switch (listBeans.get(position).getOrder_status()) {
                    case 1:
                        holder.btOrderType.setText("进行中");
                        break;
                    case 2:
                        holder.btOrderType.setText("进行中");
                        break;
                    case 3:
                        holder.btOrderType.setText("进行中");
                        break;
                    case 4:
                        holder.btOrderType.setText("进行中");
                        break;
                    case 5:
                        holder.btOrderType.setText("进行中");
                        break;
                    case 6:
                        holder.btOrderType.setText("待支付");
                        break;
                    case 7:
                        holder.btOrderType.setText("待评价");
                        break;
                    case 8:
                        holder.btOrderType.setText("已完成");
                        break;
                    case 9:
                        holder.btOrderType.setText("已关闭");
                        break;
                }


                holder.btOrderAddress.setText(listBeans.get(position).getOrder_address());
                holder.btCreateTime.setText(listBeans.get(position).getCreateTime());
                break;
            default:
                holder.butaiLayout.setVisibility(View.GONE);
                holder.huantaiLayout.setVisibility(View.VISIBLE);
                // A new item adapter and layout manager are made on each bind, so the nested list
                // always shows this order's goods, even in a reused holder.
                ServeOrderItemAdapter serveOrderItemAdapter = new ServeOrderItemAdapter(context, listBeans.get(position).getGoodsList());
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
                holder.recyclerView.setAdapter(serveOrderItemAdapter);

                holder.htOrderSn.setText("订单编号：" + listBeans.get(position).getOrder_sn());
                // For example, type 3 reaches default and shows 售后服务 (after-sales service), and
                // type 1 shows 换胎服务 (tyre change service). Other types leave the name untouched.
                switch (listBeans.get(position).getOrder_type()) {
                    case 1:
                        holder.htName.setText("换胎服务");
                        break;
                    case 3:
                        holder.htName.setText("售后服务");
                        break;
                }
                // Same status-to-label mapping as the first block, written to the second block's
                // status view.
                switch (listBeans.get(position).getOrder_status()) {
                    case 1:
                        holder.htOrderType.setText("进行中");
                        break;
                    case 2:
                        holder.htOrderType.setText("进行中");
                        break;
                    case 3:
                        holder.htOrderType.setText("进行中");
                        break;
                    case 4:
                        holder.htOrderType.setText("进行中");
                        break;
                    case 5:
                        holder.htOrderType.setText("进行中");
                        break;
                    case 6:
                        holder.htOrderType.setText("待支付");
                        break;
                    case 7:
                        holder.htOrderType.setText("待评价");
                        break;
                    case 8:
                        holder.htOrderType.setText("已完成");
                        break;
                    case 9:
                        holder.htOrderType.setText("已关闭");
                        break;
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Holds the views of both blocks. ButterKnife.bind fills the annotated fields from the row
     * view when the holder is created.
     */
    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.bt_order_sn)
        TextView btOrderSn;
        @BindView(R.id.bt_order_type)
        TextView btOrderType;
        @BindView(R.id.bt_order_address)
        TextView btOrderAddress;
        @BindView(R.id.bt_createTime)
        TextView btCreateTime;
        @BindView(R.id.butai_layout)
        LinearLayout butaiLayout;
        @BindView(R.id.ht_order_sn)
        TextView htOrderSn;
        @BindView(R.id.ht_order_type)
        TextView htOrderType;
        @BindView(R.id.ht_name)
        TextView htName;
        @BindView(R.id.recyclerView)
        MaxRecyclerView recyclerView;
        @BindView(R.id.huantai_layout)
        LinearLayout huantaiLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
