/*
 * Measures a GridView to the height of all its rows by replacing the parent's height limit with an
 * unbounded AT_MOST spec.
 */
package com.milevex.ldnsm.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that is as tall as all its rows, for use inside a ScrollView.
 */
public class SourcePanelGlidView extends GridView {

    public SourcePanelGlidView(Context context) {
        super(context);
    }

    public SourcePanelGlidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SourcePanelGlidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under AT_MOST, GridView adds up its rows instead of showing only what fits. MAX_VALUE >>
        // 2 is the largest size a MeasureSpec holds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
