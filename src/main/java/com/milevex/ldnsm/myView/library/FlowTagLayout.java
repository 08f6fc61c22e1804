/*
 * Rebuilds every child from the adapter whenever an adapter is set or reports a change, then wraps
 * the children into rows. onMeasure and onLayout break rows by the same test, so the placed rows
 * match the measured height. mSelected holds the selected positions, which are also child indices
 * because children are added in adapter order. reloadData fills it from the adapter's initial
 * choices, and toggle updates it on taps together with each child's selected state.
 */
package com.milevex.ldnsm.myView.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its adapter's views out left to right, starting a new row when one is full. A tap goes to
 * the OnTagClickListener; in single or multi checked mode it also toggles the tag's selected state
 * and hands the selected positions to the OnTagSelectListener. An adapter that implements
 * OnInitSelectedPosition chooses the tags selected at the start.
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * These are the values for setTagCheckedMode: NONE only reports clicks, SINGLE keeps at most
     * one tag selected, and MULTI allows any number.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    /**
     * The mode is read in reloadData, so set it before setAdapter if the adapter's initial
     * selection should apply.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Holds the selected adapter positions in the order they were selected; each one equals its
     * child's index.
     */
    private List<Integer> mSelected = new ArrayList<>();
    /**
     * Any data change rebuilds all children and clears the selection, then applies the adapter's
     * initial choices again.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter triggers
     * reloads; a null adapter leaves no tags.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    public void setTagCheckedMode(int tagMode) {
        mTagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    private void reloadData() {
        removeAllViews();
        // Cleared before rebuilding, because the old positions refer to children that were just
        // removed.
        mSelected.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so every reload builds fresh views and reuses none.
            final View child = mAdapter.getView(i, null, this);
            // In SINGLE mode only the first position the adapter reports is selected, because
            // later ones find mSelected non-empty. For example, if the adapter reports 1 and 3,
            // SINGLE selects 1 and MULTI selects 1 and 3. No OnTagSelectListener call is made for
            // these.
            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)
                    && (mTagCheckMode == FLOW_TAG_CHECKED_MULTI || mSelected.isEmpty())) {
                child.setSelected(true);
                mSelected.add(i);
            }
            addView(child);
            // Each listener captures its own position and child. toggle runs before the click
            // listener, so onItemClick already sees the new selected state.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTagCheckMode != FLOW_TAG_CHECKED_NONE) {
                        toggle(position);
                    }
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onItemClick(FlowTagLayout.this, child, position);
                    }
                }
            });
        }
    }

    /**
     * Tapping a selected tag deselects it in both modes, so SINGLE can end with nothing selected.
     * The listener gets a new list, so changes it makes do not reach mSelected.
     */
    private void toggle(int position) {
        if (mSelected.contains(position)) {
            mSelected.remove(Integer.valueOf(position));
            getChildAt(position).setSelected(false);
        } else {
            if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                // In SINGLE mode with [2] selected, tapping 5 clears child 2 and the list becomes
                // [5].
                for (Integer selected : mSelected) {
                    getChildAt(selected).setSelected(false);
                }
                mSelected.clear();
            }
            mSelected.add(position);
            getChildAt(position).setSelected(true);
        }
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, new ArrayList<>(mSelected), position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // maxWidth is the room for one row inside the padding. An UNSPECIFIED width puts every
        // child on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against this view's own spec, with no used width passed in,
            // so it may be as wide as a whole row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps when the next child would overflow it, but never before the row's first
            // child, so a child wider than maxWidth sits alone on its row. For example, maxWidth
            // 300 and children 120, 120 and 100 give rows of 240 and 100.
            if (lineWidth + childWidth > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so its width and height are added here.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the widest row plus padding is used.
        // resolveSize caps the height at an AT_MOST limit or takes the EXACTLY size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width,
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrapping test as onMeasure, measured from the padding edges, so the rows
        // match those whose heights onMeasure added up.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (left + childWidth > maxRight && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins sit inside each child's slot: the child starts after its left and top
            // margins and takes its measured size.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams, so these overrides
     * turn inflated, default and foreign params into that type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
