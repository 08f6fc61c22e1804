/*
 * Runs the settings screen, which shows the app version and cache size and has entries for user
 * info, update check, cache clearing, about and logout. On create it starts and binds the download
 * service and asks for storage write permission. It also works out the cache size on a worker
 * thread, and the result reaches the label through mHandler 500 ms later. The update entry asks
 * AppVersionPresenter for the latest version, and updateAppVersion compares that with the
 * installed version. If the server's is newer, the download URL goes to the bound service's binder
 * once the user confirms. Clearing the cache goes through ClearCacheDialog, and its listener
 * resets the label on the UI thread.
 */
package com.milevex.ldnsm.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milevex.ldnsm.Download.DownloadService;
import com.milevex.ldnsm.R;
import com.milevex.ldnsm.Util.AppInfoUtil;
import com.milevex.ldnsm.Util.CommonUtil;
import com.milevex.ldnsm.Util.Utils;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.base.UserSp;
import com.milevex.ldnsm.bean.AppVersionbean;
import com.milevex.ldnsm.myView.ClearCacheDialog;
import com.milevex.ldnsm.myinterface.AppVersioninterface;
import com.milevex.ldnsm.mypresenter.AppVersionPresenter;
import com.othershe.nicedialog.XDialog;

import fjyj.mvp.ActivityLifecycleManage;

import java.util.HashMap;
import java.util.Map;

import toast.XToast;

/**
 * 设置页面
 */
public class SettingActivity extends HttpActivity implements AppVersioninterface {
    @BindView(R.id.versionNameTv)
    TextView versionNameTv;
    @BindView(R.id.cache_tv)
    TextView cache_tv;

    /**
     * Replaced by the service's own binder when onServiceConnected runs. Before that it holds the
     * binder taken from a separately constructed DownloadService.
     */
    private DownloadService.DownloadBinder downloadBinder = new DownloadService().mBinder;
    private AppVersionPresenter appVersionPresenter;
    /**
     * Only the connect callback acts, so a disconnect leaves downloadBinder holding the last
     * binder.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Written by the calculation listener on the worker thread and read by cacheTextRefreshTask on
     * the main thread.
     */
    private String mcacheSize = "0M";
    /**
     * Created while the activity is constructed, so tasks posted here run on the main thread's
     * looper.
     */
    private Handler mHandler = new Handler();
    /**
     * 想要被执行的缓存刷新任务
     */
    Runnable cacheTextRefreshTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        addTitleName("设置");
        String versionName = AppInfoUtil.versionName(this);
        versionNameTv.setText("轮到你上门 V" + versionName);
        appVersionPresenter = new AppVersionPresenter(this);
        // The service is started as well as bound, so it keeps running after unbindService in
        // onDestroy.
        Intent intent = new Intent(this, DownloadService.class);
        startService(intent);
        bindService(intent, connection, BIND_AUTO_CREATE);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        // Copies the latest mcacheSize into the label, then drops every pending callback and
        // message on mHandler, so a single refresh wins even if several were posted.
        cacheTextRefreshTask = new Runnable() {
            @Override
            public void run() {
                cache_tv.setText(mcacheSize);
                mHandler.removeCallbacksAndMessages(null);
            }
        };
        //计算缓存
        calculateCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        unbindService(connection);
    }

    @OnClick({R.id.userInfo_layout, R.id.update_layout, R.id.cache_layout, R.id.about_layout, R.id.quit_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userInfo_layout:
                //用户信息
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.update_layout:
                // Query parameters for the version lookup. The presenter's answer comes back
                // through updateAppVersion.
                Map<String, Object> map = new HashMap<>();
                map.put("type", 0);
                map.put("appType", 1);
                appVersionPresenter.selectAppVersion(map);
                break;
            case R.id.cache_layout:
                onCacheClicked();
                break;
            case R.id.about_layout:
                startActivity(new Intent(this, AboutLdnsmActivity.class));
                break;
            case R.id.quit_bt:
                new XDialog().setTitle("是否退出当前账号")
                        .setBtn1("取消", null)
                        .setBtn2("确认", new XDialog.OnButtonClick() {
                            @Override
                            public void buttonClick(View v) {
                                // Removes the stored user data, asks ActivityLifecycleManage to
                                // finish its activities, then opens HomeActivity as a fresh start.
                                UserSp.getInstance().removeAll();
                                ActivityLifecycleManage.getInstance().finishAll();
                                startActivity(new Intent(SettingActivity.this, HomeActivity.class));
                            }
                        }).show2bNoMsg(getSupportFragmentManager());
                break;
        }
    }

    private void onCacheClicked() {
        // The label text doubles as state. "0.0MB" means there is nothing to clear and "正在计算..."
        // means a calculation is running, so in both cases no dialog opens.
        if (cache_tv.getText().toString().equals("0.0MB") || cache_tv.getText().toString().equals("正在计算...")) {
            return; //没有缓存或正在计算
        }
        ClearCacheDialog clearCacheDialog = new ClearCacheDialog(this);
        clearCacheDialog.setClearCacheListener(new ClearCacheListener() {
            @Override
            public void onClearCacheFinished() {

                // The listener may be called from a worker thread, so the toast and the label
                // reset are moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XToast.make("清除成功").show();
                        cache_tv.setText("0.0MB");
                    }
                });
            }
        });
        clearCacheDialog.show();
    }

    @Override
    public void updateAppVersion(final AppVersionbean.DataBean dataBean) {
        // Version names are compared part by part as integers, so "1.10.0" is newer than "1.9.9"
        // and a missing part counts as 0. Any character other than digits and dots makes
        // Integer.valueOf throw.
        String[] version = AppInfoUtil.versionName(this).split("\\.");
        //服务器版本
        String[] App_version = dataBean.getApp_version().split("\\.");
        // Holds the sign of server minus installed at the first part that differs. For example,
        // server "2.1" against installed "2.0.5" stops at i = 1 with compare(1, 0) = 1.
        int newer = 0;
        for (int i = 0; newer == 0 && i < Math.max(version.length, App_version.length); i++) {
            newer = Integer.compare(i < App_version.length ? Integer.valueOf(App_version[i]) : 0, i < version.length ? Integer.valueOf(version[i]) : 0);
        }
        if (newer > 0) {
            //更新
            CommonUtil.selectAppupdates(this, "有最新版本！", new CommonUtil.selectAppupdateinterface() {
                @Override
                public void gotoupdate() {
                    // Without a binder, confirming the update does nothing.
                    if (downloadBinder != null) {
                        downloadBinder.startDownload(dataBean.getApp_load_url());
                    }
                }
            });
        } else {
            XToast.make("当前已是最新版本").show();
        }
    }

    /**
     * Runs Utils.getCacheSize on a new thread. The listener stores the text and schedules the
     * label refresh on the main thread 500 ms later.
     */
    public void calculateCacheSize() {
        CacheSizeCalculateListener cacheSizeCalculateListener = new CacheSizeCalculateListener() {
            @Override
            public void onCalculateFinished(String cacheSize) {
                mcacheSize = cacheSize;
                mHandler.postDelayed(cacheTextRefreshTask, 500);
            }
        };
        Runnable caculateCacheSizeRunnable = new CaculateCacheSizeRunnable(cacheSizeCalculateListener);
        Thread cacheSizeThread = new Thread(caculateCacheSizeRunnable);
        cacheSizeThread.start();
    }

    interface CacheSizeCalculateListener {
        void onCalculateFinished(String cacheSize);
    }

    static class CaculateCacheSizeRunnable implements Runnable {

        CacheSizeCalculateListener listener;

        public CaculateCacheSizeRunnable(CacheSizeCalculateListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void run() {
            // If Utils.getCacheSize throws, the exception is printed and the listener still gets
            // "0.0MB", so the label is refreshed either way.
            String cacheSize = "0.0MB";
            try {
                cacheSize = Utils.getCacheSize();
            } catch (Exception e) {
                e.printStackTrace();
            }

            listener.onCalculateFinished(cacheSize);
        }
    }

    public interface ClearCacheListener {
        void onClearCacheFinished();
    }

    /**
     * Clears the cache through Utils, then signals the listener on the same thread. A listener
     * that touches views has to switch to the UI thread, as the one in onCacheClicked does.
     */
    public static class ClearCacheRunnable implements Runnable {

        ClearCacheListener listener;

        public ClearCacheRunnable(ClearCacheListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void run() {
            Utils.clearAllCache();
            listener.onClearCacheFinished();
        }
    }
}
