/*
 * Lazily builds and caches one Retrofit-backed NetApi for the app. netApi creates it on first use
 * from retrofit, which builds once an OkHttpClient with MvpConfig's connect timeout and a logging
 * interceptor, plus MvpConfig's base URL and a Gson converter. okClient and retrofit are reached
 * only from inside netApi's lock, so each is built once.
 */
package com.milevex.ldnsm.Util.xpermission;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.milevex.ldnsm.base.HttpModel;
import com.milevex.ldnsm.config.NetApi;

import fjyj.mvp.MvpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpApiProvide {
    /**
     * Volatile so the double-checked lock publishes a fully built proxy; the lock shares its
     * monitor with any other code synchronizing on HttpModel.class.
     */
    private static volatile NetApi netApi;
    private static Retrofit retrofit;
    private static OkHttpClient client;//okhttp3客户端

    public static NetApi netApi() {
        if (netApi == null) {
            synchronized (HttpModel.class) {
                if (netApi == null) {
                    netApi = retrofit().create(NetApi.class);
                }
            }
        }
        return netApi;
    }

    private static OkHttpClient okClient() {
        if (client == null) {
            client = new OkHttpClient().newBuilder().
                    connectTimeout(MvpConfig.timeOut, TimeUnit.SECONDS).
                    addInterceptor(lanjieqi()).
                    build();
        }
        return client;
    }

    private static Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(okClient())
                    .baseUrl(MvpConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                    // Replies reach the screens on the main thread, also where Retrofit does not
                    // take the host for Android (it checks java.vm.name for "Dalvik").
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    private static HttpLoggingInterceptor lanjieqi() {
        // BODY logs request and response lines, headers and full bodies, each line sent to Log.e
        // under the tag OkHttpClient.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("OkHttpClient", "OkHttpMessage:" + message);
            }
        });
        loggingInterceptor.setLevel(level);
        return loggingInterceptor;
    }
}
