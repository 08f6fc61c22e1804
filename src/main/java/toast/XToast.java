/*
 * Static entry point for showing toasts built on the one Toast object created in register. Each
 * make method returns a builder that shares that Toast and the application context; the builder's
 * show then sets the view, duration and gravity on it. Showing a second builder therefore replaces
 * what the shared toast displays rather than stacking. register must run first, which APP.onCreate
 * does, or builders receive null for both.
 */
package toast;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import toast.base.XToastHelp;
import toast.base.XToastViewProvider;
import toast.predefine.DefaultToast;
import toast.predefine.ImgToast;

public class XToast {
    private static Context context;
    private static Toast mToast;

    public static DefaultToast make(String text) {
        DefaultToast dtoast = new DefaultToast(mToast, context);
        dtoast.text(text);
        return dtoast;
    }

    public static XToastHelp make(final View v) {
        // The given view is attached as is each time show runs.
        return new XToastHelp(mToast, context) {
            @Override
            protected View getView() {
                return v;
            }
        };
    }

    public static XToastHelp make(final XToastViewProvider toastViewProvider) {
        return new XToastHelp(mToast, context) {
            @Override
            protected View getView() {
                // The provider is asked for its view only when show runs, and on the main thread.
                return toastViewProvider.getView();
            }
        };
    }

    public static ImgToast makeImg(int imageRes, String text) {
        ImgToast toast = new ImgToast(mToast, context);
        // A zero resource id or null text leaves the ImgToast's own default in place, so makeImg()
        // applies neither.
        if (imageRes != 0) {
            toast.imgResource(imageRes);
        }
        if (text != null) {
            toast.text(text);
        }
        return toast;
    }

    public static ImgToast makeImg(String text) {
        return makeImg(0, text);
    }

    public static ImgToast makeImg() {
        return makeImg(0, null);
    }

    private static Toast getToast() {
        if (mToast == null) {
            synchronized (XToast.class) {
                if (mToast == null) {
                    mToast = new Toast(context);
                }
            }
        }
        return mToast;
    }

    public static void register(Application app) {
        context = app;
        // Replaces any earlier shared toast; builders made before this keep the old one.
        mToast = new Toast(app);
    }

}
