/*
 * Builds a text-only toast view: callers chain background and text to store values, and getView
 * inflates the text layout and applies those values to each newly built view.
 */
package toast.predefine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import fjyj.mvp.R;

import toast.base.XToastHelp;

/**
 * 文本toast
 */
public class DefaultToast extends XToastHelp {
    /**
     * 文本控件
     */
    private TextView mTv;
    /**
     * 文本
     */
    private String mText;
    /**
     * 背景
     */
    protected int mToastBackgroundResource = 0;

    public DefaultToast(Toast toast, Context context) {
        super(toast, context);
    }

    /**
     * 设置toast内容
     */
    @Override
    protected View getView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.xtoast_text, null);
        //初始化控件
        mTv = v.findViewById(R.id.xtoast_textView);
        //如果有背景资源，为背景设置资源
        if (mToastBackgroundResource != 0) {
            // Zero means no background was chosen, so the layout's own background is kept.
            v.setBackgroundResource(mToastBackgroundResource);
        }
        //设置文本
        mTv.setText(mText);
        return v;
    }

    /**
     * 设置背景
     */
    public DefaultToast background(int res) {
        mToastBackgroundResource = res;
        return this;
    }

    public String getText() {
        return mText;
    }

    /**
     * This only stores the text and does not touch a view that was already built, so the new text
     * shows from the next getView call onward.
     */
    public DefaultToast text(String text) {
        mText = text;
        return this;
    }
}
