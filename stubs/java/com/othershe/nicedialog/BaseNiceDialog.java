/*
 * Stand-in for the NiceDialog library (not served by any registry): a support DialogFragment that
 * inflates the layout its subclass names, hands the view to convertView, and applies the window
 * options the app sets (bottom placement, width, height, dim amount, closing by a tap outside).
 */
package com.othershe.nicedialog;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseNiceDialog extends DialogFragment {
    private boolean showBottom;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float dimAmount = 0.5f;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built again on every show, so convertView sees the caller's current state each time.
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // The layouts draw their own background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * Width in dp; 0 makes the dialog as wide as the screen, and a LayoutParams constant (-1, -2)
     * is used as it is.
     */
    public BaseNiceDialog setWidth(int width) {
        this.width = width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width > 0 ? dp(width) : width;
        return this;
    }

    /**
     * Height in dp; 0 wraps the content, and a LayoutParams constant (-1, -2) is used as it is.
     */
    public BaseNiceDialog setHeight(int height) {
        this.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height > 0 ? dp(height) : height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * false: neither a tap outside nor the back key closes the dialog.
     */
    public BaseNiceDialog setOutCancel(boolean outCancel) {
        setCancelable(outCancel);
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "NiceDialog");
    }

    private int dp(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
