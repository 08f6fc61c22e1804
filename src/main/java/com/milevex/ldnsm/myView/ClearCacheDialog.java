package com.milevex.ldnsm.myView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.milevex.ldnsm.activity.SettingActivity;

/**
 * Asks before clearing the cache; on 确定 the clearing runs on a worker thread and the listener is
 * told when it is done (from that thread).
 */
public class ClearCacheDialog {
    private Activity activity;
    private SettingActivity.ClearCacheListener clearCacheListener;

    public ClearCacheDialog(Activity activity) {
        this.activity = activity;
    }

    public void setClearCacheListener(SettingActivity.ClearCacheListener clearCacheListener) {
        this.clearCacheListener = clearCacheListener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage("确定清除缓存吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Thread(new SettingActivity.ClearCacheRunnable(clearCacheListener)).start();
                    }
                }).show();
    }
}
