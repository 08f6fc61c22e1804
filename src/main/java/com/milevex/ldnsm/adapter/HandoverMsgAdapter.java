/*
 * Lists messages in a RecyclerView and adds one extra row after the last message. getItemCount
 * reports the list size plus one, and getItemViewType marks the position equal to the list size as
 * the footer. onCreateViewHolder and onBindViewHolder both branch on that type. The footer text
 * shows only while loadMoreStatus is 1; the caller sets it through changeMoreStatus after adding
 * items to the shared list, which redraws every row.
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
import com.milevex.ldnsm.bean.HandoverMsgbean;

import java.util.List;

/**
 * Trade or system messages with a footer row that reads "正在加载..." while a further page loads.
 */
public class HandoverMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * 1 = a further page is loading, 2 = idle.
     */
    private int loadMoreStatus = 2;
    /**
     * Kept only for the caller; inflating and binding use the parent view's context instead.
     */
    Activity context;
    /**
     * Held by reference, so items the caller appends to this list appear once changeMoreStatus or
     * another notify call runs.
     */
    List<HandoverMsgbean.DataBean.MessageListBean> listBeans;

    public HandoverMsgAdapter(Activity context, List<HandoverMsgbean.DataBean.MessageListBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
    }

    /**
     * Also refreshes the rows, so the caller's appended page shows.
     */
    public void changeMoreStatus(int status) {
        loadMoreStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With three messages, positions 0 to 2 are items and position 3 is the footer; an empty
        // list gives a lone footer at position 0.
        return position == listBeans.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_load_more_layout, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.item_msg_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row returns early after setting its visibility, so it never reads listBeans;
        // a get at the footer position would be out of range.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).loadMoreTv.setVisibility(loadMoreStatus == 1 ? View.VISIBLE : View.GONE);
            return;
        }
        ViewHolder itemHolder = (ViewHolder) holder;
        HandoverMsgbean.DataBean.MessageListBean bean = listBeans.get(position);
        itemHolder.msgTitleTv.setText(bean.getTitle());
        itemHolder.msgTimeTv.setText(bean.getCreateTime());
        itemHolder.msgContentTv.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        // The +1 keeps the footer row even when listBeans is empty.
        return listBeans.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_title_tv)
        TextView msgTitleTv;
        @BindView(R.id.msg_time_tv)
        TextView msgTimeTv;
        @BindView(R.id.msg_content_tv)
        TextView msgContentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.load_more_tv)
        TextView loadMoreTv;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
