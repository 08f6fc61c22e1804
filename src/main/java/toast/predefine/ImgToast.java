/*
 * Builds an image-plus-text toast view. Chained setters record the layout, image, text and
 * background. getView fills in defaults for an unset layout or image, then inflates the chosen
 * layout and applies the stored values. text and imgResource also update the views kept from the
 * last getView call, while background and the layout choice take effect only when getView next
 * runs.
 */
package toast.predefine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fjyj.mvp.R;

import toast.base.XToastHelp;

public class ImgToast extends XToastHelp {

    /**
     * 文本和图片控件
     */
    protected ImageView mImageView;
    protected TextView mTextView;

    /**
     * 文本和图片，背景资源id
     */
    protected String mText;
    protected int mToastBackgroundResource = 0;
    protected int mImgResource = 0;

    /**
     * toast布局文件
     */
    protected int mToastViewResource = 0;

    public ImgToast(Toast toast, Context context) {
        super(toast, context);
    }

    /**
     * 设置图片
     */
    public ImgToast imgResource(int resource) {
        mImgResource = resource;
        // Before the first getView the view field is null, so the value is only stored and applied
        // later.
        if (mImageView != null) {
            mImageView.setImageResource(mImgResource);
        }
        return this;
    }


    /**
     * 设置文本
     */
    public ImgToast text(String text) {
        mText = text;
        if (mTextView != null) {
            mTextView.setText(mText);
        }
        return this;
    }

    public String getText() {
        return mText;
    }

    public int getImgResource() {
        return mImgResource;
    }

    /**
     * 设置背景Id
     *
     * @param res 背景Id
     */
    public ImgToast background(int res) {
        mToastBackgroundResource = res;
        return this;
    }

    /**
     * 设置toast内容
     */
    @Override
    protected View getView() {
        //如果没有指定toast页面，使用默认页面
        if (mToastViewResource == 0) {
            // The defaults are written back into the fields, so after the first getView,
            // getImgResource returns the smile image id instead of 0.
            mToastViewResource = R.layout.xtoast_image_default;
        }
        //如果没有指定图片使用默认图片
        if (mImgResource == 0) {
            mImgResource = R.mipmap.xtoast_smile;
        }
        //使用选择的toast布局
        View v = LayoutInflater.from(mContext).inflate(mToastViewResource, null);
        //按照id初始化控件
        mImageView = v.findViewById(R.id.xtoast_imageView);
        // Both layouts must contain these ids, because findViewById returns null otherwise and the
        // setter calls below would throw.
        mTextView = v.findViewById(R.id.xtoast_textView);
        //如果指定的toast背景则为背景赋予资源
        if (mToastBackgroundResource != 0) {
            v.setBackgroundResource(mToastBackgroundResource);
        }
        //设置图片和文本
        mImageView.setImageResource(mImgResource);
        mTextView.setText(mText);
        return v;
    }

    /**
     * 布局为上下
     */
    public ImgToast upDownLayout() {
        // This is the same layout that getView picks when none has been chosen.
        mToastViewResource = R.layout.xtoast_image_default;
        return this;
    }

    /**
     * 布局为左右
     */
    public ImgToast leftAndRightLayout() {
        mToastViewResource = R.layout.xtoast_image_left_and_right;
        return this;
    }

    public ImgToast smileImg() {
        mImgResource = R.mipmap.xtoast_smile;
        return this;
    }

    public ImgToast errorImg() {
        mImgResource = R.mipmap.xtoast_error;
        return this;
    }
}
