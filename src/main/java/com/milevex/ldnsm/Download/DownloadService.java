package com.milevex.ldnsm.Download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.milevex.ldnsm.base.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app update. Bind to it and call startDownload on its DownloadBinder.
 */
public class DownloadService extends Service {
    public DownloadBinder mBinder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {

        /**
         * Fetches url on a background thread into the app's external download folder (its cache
         * folder when there is no external storage), named after the url's last path segment.
         * The application context is used, so a binder of an unbound service works too.
         */
        public void startDownload(final String url) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Context context = BaseApp.getApp();
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (dir == null) {
                        dir = context.getCacheDir();
                    }
                    dir.mkdirs();
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    File file = new File(dir, name.isEmpty() ? "update.apk" : name);
                    try {
                        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                        InputStream in = response.body().byteStream();
                        OutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        response.close();
                        Log.i("DownloadService", "downloaded " + file.getAbsolutePath());
                    } catch (Exception e) {
                        Log.e("DownloadService", "download failed: " + url, e);
                    }
                }
            }).start();
        }
    }
}
