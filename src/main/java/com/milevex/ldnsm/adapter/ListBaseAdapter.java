/*
 * Generic base for lists whose rows share one layout. Subclasses supply the layout id and fill
 * each SuperViewHolder in onBindItemHolder, while this class inflates the rows and counts items
 * from mDataList. setDataList replaces the whole content and redraws every row.
 */
package com.milevex.ldnsm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over mDataList whose rows inflate getLayoutId() into a SuperViewHolder.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    /**
     * Owned by the adapter: setDataList copies elements into it instead of keeping the caller's
     * collection, so later changes to that collection do not show.
     */
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through mContext rather than the parent's context, with attachToRoot false,
        // because RecyclerView attaches the row itself.
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setDataList(Collection<T> list) {
        // Clearing first means an empty collection leaves an empty list; a null one throws at
        // addAll after the old items are already gone.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }
}
