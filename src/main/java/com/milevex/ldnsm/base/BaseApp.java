/*
 * Sets up the process once in onCreate. After APP's own setup it stores the singleton, points
 * MvpConfig at the server_url resource and hands HttpPresenter the application. It also registers
 * lifecycle callbacks that add each created Activity to ActivityLifecycleManage and remove it on
 * destroy. It then starts RongIM, registers for Umeng push with callbacks that only log, and
 * creates the WeChat API object that getWxApi returns. Both static getters return null until
 * onCreate has run.
 */
package com.milevex.ldnsm.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.milevex.ldnsm.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import fjyj.mvp.APP;
import fjyj.mvp.ActivityLifecycleManage;
import fjyj.mvp.MvpConfig;

import io.rong.imkit.RongIM;

/**
 * The application: APP's MultiDex and toast setup, the server address, the token-expiry context,
 * the activity list used by finishAll, and the RongCloud, Umeng push and WeChat SDKs.
 */
public class BaseApp extends APP {
    private static BaseApp app;
    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        // super.onCreate comes first so APP's setup is done before anything here relies on it.
        super.onCreate();
        app = this;
        MvpConfig.baseUrl = getString(R.string.server_url);
        HttpPresenter.PresenterContext(this);
        // Only created and destroyed are tracked, so the managed list holds every Activity from
        // its onCreate to its onDestroy, visible or not.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityLifecycleManage.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityLifecycleManage.getInstance().removeActivity(activity);
            }
        });
        RongIM.init(this);
        //友盟推送
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The device token is only logged; this class neither stores nor sends it.
                Log.i("BaseApp", "push register: " + deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.e("BaseApp", "push register failed: " + errorCode + " " + errorMessage);
            }
        });
        //微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Registration runs on the same object that getWxApi later hands out.
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public static BaseApp getApp() {
        return app;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }
}
