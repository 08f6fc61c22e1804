/*
 * Gathers static helpers: an MD5 hex string, the size and removal of the app's internal and
 * external cache folders, and a confirm-then-dial phone dialog. The cache helpers use the
 * application context. They touch the external cache only while external storage is mounted.
 */
package com.milevex.ldnsm.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.milevex.ldnsm.base.BaseApp;
import com.othershe.nicedialog.XDialog;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

public class Utils {

    /**
     * 32-character lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String StrToMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns each byte into 0..255, so -1 prints as "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Size of the app's internal and external cache folders, e.g. "12.5KB" or "3.2MB"; "0.0MB"
     * when they are empty.
     */
    public static String getCacheSize() throws Exception {
        Context context = BaseApp.getApp();
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Under 1024 bytes reads as "0.0MB"; 12800 bytes gives "12.5KB" and 3355443 bytes gives
        // "3.2MB".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0.0MB";
        }
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        return String.format(Locale.US, "%.1fMB", kb / 1024);
    }

    /**
     * 清除内外缓存
     */
    public static void clearAllCache() {
        Context context = BaseApp.getApp();
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles is null for a plain file, so that file's own length is the size.
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Subfolders are emptied first, since File.delete removes only empty folders.
                deleteDir(f);
            }
            // Delete results are not checked; a file that cannot be removed stays, and the loop
            // goes on.
            f.delete();
        }
    }

    /**
     * Asks in a dialog, then opens the dialer with the number.
     */
    public static void callPhone(final Context context, final String phone, FragmentManager fragmentManager) {
        // Only the 拨打 button opens the dialer; ACTION_DIAL shows the number without calling, so no
        // call permission is needed.
        new XDialog().setTitle("拨打电话 " + phone)
                .setBtn1("取消", null)
                .setBtn2("拨打", new XDialog.OnButtonClick() {
                    @Override
                    public void buttonClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }
                }).show2bNoMsg(fragmentManager);
    }
}
