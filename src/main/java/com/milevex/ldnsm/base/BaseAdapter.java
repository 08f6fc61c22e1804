/*
 * Base RecyclerView adapter that turns a tap on any row into one itemClick(view, position)
 * callback, through a listener the caller may set or leave null.
 */
package com.milevex.ldnsm.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseAdapter<VH extends BaseAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClick {
        void itemClick(View view, int position);
    }

    protected OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewHolder(View itemView) {
            super(itemView);
            // Every row registers its own holder as click listener, so subclasses get click
            // reporting just by calling super.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getLayoutPosition();
            // NO_POSITION is -1, so this skips taps on a row that is not laid out at the moment,
            // for example during removal.
            if (position > RecyclerView.NO_POSITION)
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, position);
                }
        }
    }
}
