/*
 * Fluent base for toast builders that configure a shared Toast and show it on the main thread.
 * Builder methods store duration, gravity and offsets in fields; show then obtains the view from
 * the subclass and applies everything to the Toast. When show is called off the main thread, the
 * same steps are posted to a Handler on the main looper.
 */
package toast.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public abstract class XToastHelp {
    protected Context mContext;
    protected Toast mToast;
    protected View mToastView;

    /**
     * Defaults: short duration, centred, no offset.
     */
    protected int mDuration = Toast.LENGTH_SHORT;
    protected int mGravity = Gravity.CENTER;
    protected int mXOffset = 0;
    protected int mYOffset = 0;
    /**
     * Static, so every builder shares one main-thread Handler, created on first use.
     */
    private static Handler mHandler;

    public XToastHelp(Toast mToast, Context context) {
        this.mContext = context;
        this.mToast = mToast;
    }


    private Handler getHandler() {
        if (mHandler == null) {
            synchronized (XToastHelp.class) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    public XToastHelp gravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
        return this;
    }

    public void show() {
        Thread main = Looper.getMainLooper().getThread();
        // Toast views must be set and shown on the main thread, so other threads post the same
        // steps instead.
        if (main == Thread.currentThread()) {
            mToastView = getView();
            mToast.setView(mToastView);
            mToast.setDuration(mDuration);
            // Applied on every show because the Toast is shared and another builder may have
            // changed its settings.
            mToast.setGravity(mGravity, mXOffset, mYOffset);
            mToast.show();
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mToastView = getView();
                    mToast.setView(mToastView);
                    mToast.setDuration(mDuration);
                    mToast.setGravity(mGravity, mXOffset, mYOffset);
                    mToast.show();
                }
            });
        }
    }

    /**
     * @return the shared toast; its duration and gravity can be changed.
     */
    public Toast getToast() {
        return mToast;
    }

    public XToastHelp duration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public View getToastView() {
        // Null until show has run on the main thread.
        return mToastView;
    }

    /**
     * Called at show time on the main thread; it supplies the view placed in the shared toast.
     */
    protected abstract View getView();
}
