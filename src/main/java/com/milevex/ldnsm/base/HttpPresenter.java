/*
 * Abstract presenter that receives HttpModel callbacks and passes them on to its view, an
 * HttpIncite. Every outcome first calls endEvent so the view closes its loading dialog. Success
 * then calls the subclass's success(). Errors show a toast, and a token error clears stored user
 * data, closes every activity and opens the login screen. PresenterContext must be called first,
 * because onTokenError starts the login activity from that static context.
 */
package com.milevex.ldnsm.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.milevex.ldnsm.activity.UserLoginActivity;

import fjyj.mvp.ActivityLifecycleManage;
import fjyj.mvp.MvpPresenter;
import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

import toast.XToast;

//HTTP请求结构
//P层
public abstract class HttpPresenter<T extends HttpIncite> extends MvpPresenter<T> implements HttpIncite<BaseData> {
    /**
     * Static and shared by all presenters. It is null until PresenterContext is called, and
     * onTokenError would then throw at startActivity.
     */
    private static Context context;
    public HttpPresenter(T t) {
        super(t);
    }

    protected abstract void success(Call<BaseData> call, CallFlag callFlag, T incite,BaseData baseBean);

    @Override
    public void onSuccess(Call<BaseData> call, CallFlag callFlag, BaseData baseBean) {
        // The loading state ends before the subclass handles the data. success runs only while a
        // view is still attached.
        endEvent();
        T incite = mIncite();
        if (incite != null) {
            success(call, callFlag, incite, baseBean);
        }
    }

    @Override
    public void endEvent() {
        // A detached view makes this a no-op.
        if (mIncite() != null) {
            mIncite().endEvent();
        }
    }

    @Override
    public void onFailure(Call call, CallFlag callFlag, Throwable t) {
        endEvent();
        Log.e("HttpPresenter", "onFailure: 网络请求异常：" + t.getMessage());
    }

    @Override
    public void onError(Call call, CallFlag callFlag, String msg) {
        endEvent();
        // Shows the server message as an error toast; a presenter's failure path only logs.
        XToast.makeImg(msg).errorImg().show();
        Log.e("HttpPresenter", "onError: 后台请求异常" + msg);
    }

    public static void PresenterContext(Context mContext) {
        context = mContext;
    }

    @Override
    public void onTokenError() {
        XToast.make("登录过期...").show();
        // The order is: clear stored user data, finish all activities, then start login.
        UserSp.getInstance().removeAll();
        ActivityLifecycleManage.getInstance().finishAll();
        Intent intent = new Intent(context, UserLoginActivity.class);
        // Required when starting an activity from a Context that is not an Activity, as the static
        // context may be.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
