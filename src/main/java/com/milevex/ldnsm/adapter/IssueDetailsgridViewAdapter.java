/*
 * Grid adapter that shows one image per URL string in the list, loaded with Glide. Each cell's
 * image forwards a tap to the OnClickListenerImgUrl given at construction, passing that cell's URL
 * and its ImageView. The list is kept by reference, so count and item lookups track the caller's
 * list.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.milevex.ldnsm.R;

import java.util.List;

public class IssueDetailsgridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<String> mlist;
    private OnClickListenerImgUrl monClickListenerImgUrl;

    public IssueDetailsgridViewAdapter(Context context, List<String> list, OnClickListenerImgUrl onClickListenerImgUrl) {
        this.mContext = context;
        this.mlist = list;
        this.monClickListenerImgUrl = onClickListenerImgUrl;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Receives the tapped image's URL and the ImageView that shows it.
     */
    public interface OnClickListenerImgUrl {
        void returnUrl(String url,ImageView iv);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable if the list order changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated on every call and the recycled view passed in is ignored, so no
        // state carries over between positions.
        View v = inflater.inflate(R.layout.item_issue_detail_gridview_layout, viewGroup, false);
        final ImageView iv = v.findViewById(R.id.image);
        Glide.with(mContext).load(mlist.get(position)).into(iv);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read again from the list when the tap happens, using the position
                // captured when the cell was built.
                monClickListenerImgUrl.returnUrl(mlist.get(position),iv);
            }
        };
        iv.setOnClickListener(onClickListener);


        return v;
    }
}
