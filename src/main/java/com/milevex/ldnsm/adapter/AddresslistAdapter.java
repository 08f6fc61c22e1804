/*
 * Binds the user's addresses into rows that show the contact, the full address and whether the
 * address is the default. The adapter never changes the list itself; each tap goes to the owner's
 * itemOnClick with a type and the row position. The owner updates the list and tells the adapter
 * to refresh.
 */
package com.milevex.ldnsm.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.bean.SelectUserAddressbean;

import java.util.List;

/**
 * The user's addresses. Edit, delete and default taps go to itemOnClick as type 1, 2 and 3 with
 * the row position.
 */
public class AddresslistAdapter extends RecyclerView.Adapter<AddresslistAdapter.ViewHolder> {
    /**
     * Held by reference; if the owner changes the list, it has to call a notify method for the
     * rows to match.
     */
    List<SelectUserAddressbean.DataBean.AddressListBean> listBeans;
    Activity context;
    /**
     * Set through setItemOnClick before rows can be tapped, since every click handler calls it
     * directly.
     */
    private itemOnClick itemOnClick;

    public AddresslistAdapter(List<SelectUserAddressbean.DataBean.AddressListBean> listBeans, Activity context) {
        this.listBeans = listBeans;
        this.context = context;
    }

    public void setItemOnClick(itemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addresslist_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SelectUserAddressbean.DataBean.AddressListBean bean = listBeans.get(position);
        // The name and phone are joined by four spaces on one line.
        holder.linkManTv.setText(bean.getLink_man() + "    " + bean.getLink_phone());
        // Province, city, area and street are joined with no separator.
        holder.addressDetailTv.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
        // is_default 1 marks the default address.
        if (bean.getIs_default() == 1) {
            // Both branches set the text and the icon, because a recycled row would otherwise keep
            // the previous address's state.
            holder.defaultTv.setText("默认地址");
            holder.defaultTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_goods_valid, 0, 0, 0);
        } else {
            holder.defaultTv.setText("设为默认");
            holder.defaultTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_goods_invalid, 0, 0, 0);
        }
        holder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.itemOnClick(1, position);
            }
        });
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.itemOnClick(2, position);
            }
        });
        holder.defaultTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemOnClick.itemOnClick(3, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.link_man_tv)
        TextView linkManTv;
        @BindView(R.id.address_detail_tv)
        TextView addressDetailTv;
        @BindView(R.id.default_tv)
        TextView defaultTv;
        @BindView(R.id.edit_tv)
        TextView editTv;
        @BindView(R.id.delete_tv)
        TextView deleteTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * type 1 edit, 2 delete, 3 set as default.
     */
    public interface itemOnClick {
        /**
         * Reports the tap type and the bind-time row position; the receiver looks up the address
         * in its own list.
         */
        void itemOnClick(int type, int position);
    }
}
