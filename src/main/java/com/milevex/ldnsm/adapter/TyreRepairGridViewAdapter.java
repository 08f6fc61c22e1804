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

/**
 * A grid of picture URLs plus one trailing empty cell, shown until the list reaches maxPics entries.
 */
public class TyreRepairGridViewAdapter extends BaseAdapter {

    public interface deleteConfigOnclicklistner{
        void onClick(View v, int position);
    }
    private deleteConfigOnclicklistner mOnclicklistner;

    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;
    private int maxPics;

    public TyreRepairGridViewAdapter(Context context, List<String> list,
                                     deleteConfigOnclicklistner mOnclicklistner, int maxPics) {
        mContext = context;
        mList = list;
        this.maxPics = maxPics;
        this.mOnclicklistner = mOnclicklistner;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // For example, with maxPics 3 and 2 URLs, size is 3, which is not above 3, so there are 3
        // cells and the last is empty. With 3 URLs, size is 4, which is above 3, so only the 3
        // picture cells show.
        int size = (mList == null) ? 1 : mList.size() + 1;
        return (size > maxPics) ? mList.size() : size;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.tyre_pair_grid_item, parent,
                false);

        ImageView iv = view.findViewById(R.id.pic_iv);
        ImageView delete_iv = view.findViewById(R.id.delete_iv);
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the cell's position. The trailing cell hides delete_iv, so
                // only picture cells can report a tap.
                mOnclicklistner.onClick(v,position);
            }
        };

        delete_iv.setOnClickListener(l);

        // Positions at or past the end of the list are the trailing cell, which loads no image.
        if (position < mList.size()) {

            String picUrl = mList.get(position);

            Glide.with(mContext).load(picUrl).into(iv);

        } else {
            delete_iv.setVisibility(View.GONE);
        }

        return view;
    }

}
