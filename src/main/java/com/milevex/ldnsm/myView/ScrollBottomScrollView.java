/*
 * Compares each new scroll offset with the first child's height and calls the registered listener
 * on the step that reaches the bottom. isBottom remembers whether the previous scroll event was
 * already at the bottom, so the listener is called again only after scrolling away and coming
 * back.
 */
package com.milevex.ldnsm.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener each time the scrolling reaches the bottom.
 */
public class ScrollBottomScrollView extends ScrollView {
    /**
     * Only one listener is kept: registering again replaces it, and null turns reporting off.
     */
    private OnScrollBottomListener onScrollBottomListener;
    private boolean isBottom;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener onScrollBottomListener) {
        this.onScrollBottomListener = onScrollBottomListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0) {
            return;
        }
        // Reported once per arrival at the bottom, not for every scroll step while there.
        boolean bottom = t + getHeight() >= getChildAt(0).getMeasuredHeight();
        // For example, with a child 2000 px tall in a view 800 px high, any t of 1200 or more
        // counts as the bottom.
        if (bottom && !isBottom && onScrollBottomListener != null) {
            onScrollBottomListener.srollToBottom();
        }
        // This is updated even with no listener set, so a listener registered while already at the
        // bottom is not called until the view leaves the bottom and returns.
        isBottom = bottom;
    }

    public interface OnScrollBottomListener {
        void srollToBottom();
    }
}
