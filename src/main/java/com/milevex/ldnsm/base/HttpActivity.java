/*
 * Base activity for screens that make HTTP calls. onCreate hides the title, sets the soft-input
 * mode, calls the prepare() hook, colours the status bar and locks portrait orientation, in that
 * order. A single lazily built loading dialog is shown by showLoading. The isShowLoading flag
 * makes it appear at most once at a time. Each network callback (success, failure, error) ends in
 * endEvent, which calls dismissLoading. Subclasses change the status bar colour by overriding
 * getStatusBarColor().
 */
package com.milevex.ldnsm.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.StatusBarUtil;
import com.milevex.ldnsm.Util.xpermission.IsInternet;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import fjyj.mvp.MvpActivity;
import fjyj.mvp.base.CallFlag;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;

import toast.XToast;

public class HttpActivity extends MvpActivity implements HttpIncite<BaseData> {
    private BaseNiceDialog mLoadingDialogDialog;
    private String mLoadongTip;
    /**
     * Read only when the dialog is first built in getLoadingDialog, so changing it afterwards has
     * no effect.
     */
    private boolean mLoadingDialogIsCancelable = true;
    /**
     * True from showLoading until dismissLoading clears it. While true, later showLoading calls do
     * nothing.
     */
    boolean isShowLoading = false;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts requestFeature only before content is added to the window.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);      // 隐藏标题栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);   // 显示底部的导航条
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // prepare() is an empty hook here that subclasses may override. It runs before the status
        // bar and orientation are set.
        prepare();
        usingImmersion();
        screenOrientation();
    }

    @Override
    protected void prepare() {

    }

    protected void usingImmersion() {
        StatusBarUtil.setStatusBarColor(this, R.color.all_title_bg);
        StatusBarUtil.StatusBarLightMode(this);
        // Runs last in this sequence. On API 23 and above it sets the window's status bar colour
        // again, from getStatusBarColor().
        setStatusBar(getStatusBarColor());
    }

    protected void setStatusBar(@ColorInt int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The window must draw system bar backgrounds, and must not be translucent, for
            // setStatusBarColor to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            getWindow().setStatusBarColor(statusBarColor);

            //判断是否为浅色状态栏
            if (isLightColor(statusBarColor)) {
                // setSystemUiVisibility replaces the whole flag set. The light flag gives dark
                // status icons on a light bar. With the default white, luminance is 1.0, so this
                // branch runs.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    private boolean isLightColor(@ColorInt int color) {
        // calculateLuminance returns 0 to 1. White gives 1.0 (light) and black gives 0.0 (dark);
        // 0.5 and up counts as light.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }

    /**
     * 状态栏颜色
     */
    @ColorInt
    protected int getStatusBarColor() {
        // Default colour; subclasses override this to change what setStatusBar applies.
        return Color.WHITE;
    }

    public void setdefaultTint() {
        usingImmersion();
    }

    protected void immersion(SystemBarTintManager tintManager) {
        tintManager.setTintDrawable(ContextCompat.getDrawable(this, R.drawable.title_transformation_style));
    }

    public SystemBarTintManager getTintManager() {
        return tintManager;
    }

    public void showLoading() {
        // With no network, shows a toast and dismisses any loading dialog instead of opening one.
        if (!IsInternet.isNetworkAvalible(this)) {
            XToast.make("网络已断开").show();
            dismissLoading();
        } else {
            showLoading("请稍后...");
        }
    }

    public void showLoading(String str) {
        if (!isShowLoading) {
            isShowLoading = true;
            mLoadongTip = str;
            // The message is stored before show, because the convert listener reads mLoadongTip
            // when the dialog builds its view.
            getLoadingDialog().show(getSupportFragmentManager());
        }
    }

    private BaseNiceDialog getLoadingDialog() {
        if (mLoadingDialogDialog == null) {
            // Built once and reused for every later showLoading. A null tip leaves the layout's
            // own loadingTip text.
            mLoadingDialogDialog = NiceDialog.init()
                    .setLayoutId(R.layout.layout_loading)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            if (mLoadongTip != null)
                                holder.setText(R.id.loadingTip, mLoadongTip);
                        }
                    })
                    .setOutCancel(mLoadingDialogIsCancelable)
                    .setDimAmount(0.05f);
        }
        return mLoadingDialogDialog;
    }

    public void dismissLoading() {
        // The flag clears only when a dialog exists.
        if (isShowLoading) {
            // The flag is checked again inside the lock, so two dismiss calls cannot both pass.
            synchronized (this) {
                if (isShowLoading) {
                    if (mLoadingDialogDialog != null) {
                        // A reply after the screen is gone finds the dialog without its fragment
                        // manager, and there is nothing left to dismiss.
                        if (mLoadingDialogDialog.getFragmentManager() != null) {
                            mLoadingDialogDialog.dismiss();
                        }
                        // Cleared even when no dismiss was possible, so a later showLoading can
                        // show again.
                        isShowLoading = false;
                    }
                }
            }
        }
    }

    @Override
    public void onTokenError() {

    }

    @Override
    public void onSuccess(Call<BaseData> call, CallFlag callFlag, BaseData baseBean) {
        endEvent();
    }

    @Override
    public void onFailure(Call<BaseData> call, CallFlag callFlag, Throwable t) {
        // Only these three exception types show a toast, and two of them share one message. Any
        // other Throwable goes straight to endEvent.
        if (t instanceof SocketTimeoutException) {
            XToast.make("网络开小差啦...").show();
        } else if (t instanceof TimeoutException) {
            XToast.make("服务器超时：稍后...").show();
        } else if (t instanceof ConnectException) {
            XToast.make("网络开小差啦...").show();
        }
        endEvent();
    }

    @Override
    public void onError(Call<BaseData> call, CallFlag callFlag, String msg) {
        endEvent();
    }

    @Override
    public void endEvent() {
        dismissLoading();

    }

    /**
     * 返回
     */
    public void back(View view) {
        // The public single-View signature fits an android:onClick handler in a layout.
        finish();
    }

    /**
     * 竖屏
     */
    public void screenOrientation() {
        // Called from onCreate, so every subclass opens in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected TextView addTitleName(String title) {
        // Requires that the current content contains title_name_tv. Otherwise titleName is null
        // and setText throws, so call it after the content view is set.
        TextView titleName = findViewById(R.id.title_name_tv);
        titleName.setText(title);
        return titleName;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
