/*
 * Sends asynchronous HTTP requests through one shared OkHttp client and hands each string reply or
 * failure message to a FunJsonString callback on the Android main thread. GET and postJson build a
 * Call, record it under a caller-supplied tag, and enqueue it. OkHttp's worker thread then enters
 * onSuccessJsonStringCallBack or onFailureForJSonStringCallBack, which read or classify the result
 * and post the final callback through the main-looper Handler. The tag map lets a screen cancel
 * its own in-flight calls with cancel(tag), and cancelled calls report nothing.
 * attachHttpGetParams and mapAsJson build query strings and JSON bodies from maps.
 */
package com.milevex.ldnsm.Util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkManage {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType XML = MediaType.parse("text/xml;charset=UTF-8");
    private static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown;charset=utf-8");

    /**
     * Seconds, applied only as the connect timeout, so read and write timeouts keep OkHttp's
     * defaults.
     */
    private final int TIME_OUT = 30;

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile OkManage manage;

    private OkHttpClient client;
    private Handler handler;
    /**
     * Calls recorded per tag; weak keys let an entry vanish once nothing else references the tag
     * object, and WeakHashMap accepts the null tag used by the deprecated overloads. The lists are
     * emptied only by cancelAll.
     */
    private final WeakHashMap<Object, List<Call>> mCallMap = new WeakHashMap<>();

    private OkManage() {
        client = new OkHttpClient().newBuilder().connectTimeout(TIME_OUT, TimeUnit.SECONDS).build();
        // Main-looper handler, so every callback posted through it runs on the UI thread after the
        // network thread has finished with the response.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each building a client.
     */
    public static OkManage getInstance() {
        if (manage == null) {
            synchronized (OkManage.class) {
                if (manage == null) {
                    manage = new OkManage();
                }
            }
        }
        return manage;
    }

    /**
     * Returns the live list stored for the tag, or null when nothing was recorded; changing it
     * changes what cancel sees.
     */
    public List<Call> getCalls(Object tag) {
        return mCallMap.get(tag);
    }

    /**
     * The list is created on the first call for a tag, so later calls with the same tag append to
     * it.
     */
    protected void addCall(Object tag, Call call) {
        List<Call> calls = mCallMap.get(tag);
        if (calls == null) {
            calls = new ArrayList<>();
            mCallMap.put(tag, calls);
        }
        calls.add(call);
    }

    /**
     * For a new tag the given list itself is stored, not a copy, so later changes by the caller
     * show up in the map.
     */
    protected void addCalls(Object tag, List<Call> list) {
        List<Call> calls = mCallMap.get(tag);
        if (calls == null) {
            mCallMap.put(tag, list);
        } else {
            calls.addAll(list);
        }
    }

    /**
     * Cancels each not-yet-cancelled call for the tag but leaves the list in the map; the
     * resulting failures are then silenced in onFailureForJSonStringCallBack. A null tag returns
     * at once, so calls from the deprecated overloads are reached only by cancelAll.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }

        List<Call> calls = mCallMap.get(tag);
        if (calls == null || calls.isEmpty()) {
            return;
        }
        for (Call call : calls) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        Set<Map.Entry<Object, List<Call>>> entries = mCallMap.entrySet();
        for (Map.Entry<Object, List<Call>> entry : entries) {
            List<Call> calls = entry.getValue();
            if (calls != null) {
                for (Call call : calls) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        }

        // Clearing after cancelling drops every tag, so a later cancel(tag) finds nothing and new
        // calls start fresh lists.
        mCallMap.clear();
    }

    /**
     * Each entry becomes a string property, e.g. {a=1} gives {"a":"1"}; a null or empty map gives
     * {}.
     */
    public String mapAsJson(Map<String, String> params) {
        JsonObject jsonObject = new JsonObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObject.addProperty(entry.getKey(), entry.getValue());
            }
        }

        return jsonObject.toString();
    }

    public void postFile() {
    }

    /**
     * Runs on OkHttp's thread. For a 2xx response the whole body is read here, off the main
     * thread, and posted to onComplete; for any other status the response is closed so its
     * connection is released, and a fixed failure message is posted.
     */
    private void onSuccessJsonStringCallBack(Call call, Response response, String urlPath, FunJsonString callback) throws IOException {
        if (response != null && response.isSuccessful()) {
            // A body that fails while it is read is reported as a failure.
            String body;
            try {
                body = response.body().string();
            } catch (IOException e) {
                onFailureForJSonStringCallBack(call, e, urlPath, callback);
                return;
            }
            onSuccessJsonStringMethod(urlPath, body, callback);
        } else if (!response.isSuccessful()) {
            response.close();
            Log.e("OkManage出了点小小的意外┐(´∇｀)┌", "onResponse: 由于网络原因，请求失败了：" + urlPath);
            onFailureJsonStringMethod(urlPath, " 由于网络原因，请求失败了", callback);
        } else {
            Log.e("OkManage出了点小小的意外┐(´∇｀)┌", "onResponse: 请求的数据为空：" + urlPath);
            onFailureJsonStringMethod(urlPath, "\"出了点小小的意外┐(´∇｀)┌\"", callback);
        }
    }

    @Deprecated
    public void postJson(final String url, String json, final FunJsonString callback) {
        postJson(url, json, null, callback);
    }

    /**
     * A null json leaves the method unset, which OkHttp sends as GET; otherwise the text is POSTed
     * as UTF-8 JSON.
     */
    public void postJson(final String url, String json, Object tag, final FunJsonString callback) {
        Request request;
        if (json != null) {
            RequestBody body = RequestBody.create(JSON, json);
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(url)
                    .build();
        }

        Call call = client.newCall(request);
        // Recorded before enqueue, so cancel(tag) can reach the call even before it starts.
        addCall(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailureForJSonStringCallBack(call, e, url, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onSuccessJsonStringCallBack(call, response, url, callback);
            }
        });
    }

    @Deprecated
    public void GET(final String url, final FunJsonString callback) {
        GET(url, null, callback);
    }

    /**
     * Same flow as postJson with an explicit GET; any query must already be in the url, e.g. from
     * attachHttpGetParams.
     */
    public void GET(final String url, Object tag, final FunJsonString callback) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Log.e("OkManage", "GET: 请求数据：" + url);
        Call call = client.newCall(request);
        addCall(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onFailureForJSonStringCallBack(call, e, url, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onSuccessJsonStringCallBack(call, response, url, callback);
            }
        });
    }

    public static String attachHttpGetParams(String url, LinkedHashMap<String, String> linkedHashMap) {
        Iterator<String> keys = linkedHashMap.keySet().iterator();
        Iterator<String> values = linkedHashMap.values().iterator();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("?");
        for (int i = 0; i < linkedHashMap.size(); i++) {
            String key = keys.next();
            //对汉字进行编码
            String value = null;
            try {
                value = URLEncoder.encode(values.next(), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuffer.append(key + "=" + value);
            // Adds & only between pairs: with 2 entries it is written after i=0 and not after i=1.
            if (i != linkedHashMap.size() - 1) {
                stringBuffer.append("&");
            }
            Log.e("OkManage", "attachHttpGetParams: " + stringBuffer.toString());
        }
        return url + stringBuffer.toString();
    }

    public interface FunXML {
        void onComplete(String url, String jsonStr);

        void failure(String url, String message);
    }

    /**
     * Both methods are called on the main thread with the request url first; failure gets a fixed
     * text or the exception message.
     */
    public interface FunJsonString {
        void onComplete(String url, String jsonStr);

        void failure(String url, String message);
    }

    public static void showDataBeanLog(String url, String jsonStr) {
        Log.e("OkManage", "返回数据：" + "url:" + url + "\n " + jsonStr);
    }

    /**
     * Checks the exception and its cause, so a timeout arriving wrapped is still recognised;
     * timeouts get a fixed message, while other errors pass getMessage, which may be null.
     */
    private void onFailureForJSonStringCallBack(Call call, IOException e, String urlPath, FunJsonString callback) {
        // A call cancelled with its caller reports nothing.
        if (call.isCanceled()) {
            return;
        }
        Log.e("OkManage", "onFailure: 数据：请求失败" + urlPath);
        if (e instanceof SocketTimeoutException || e.getCause() instanceof SocketTimeoutException) {
            Log.e("OkManage", "onFailure: 数据：请求超时");
            onFailureJsonStringMethod(urlPath, "网络不给力", callback);
        } else {
            String message = e.getMessage();
            onFailureJsonStringMethod(urlPath, message, callback);
        }
    }

    private void onFailureXMLMethod(String url, String message, OkManage.FunXML callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("OkManage", "run: 数据请求失败:\t" + message);
                callback.failure(url, message);
            }
        });
    }

    private void onSuccessXMLMethod(String url, String jsonStr, FunXML callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDataBeanLog(url, jsonStr);
                callback.onComplete(url, jsonStr);

            }
        });
    }

    /**
     * Posting keeps the log and callback on the main thread, in the order results were posted.
     */
    private void onFailureJsonStringMethod(String url, String message, FunJsonString callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("OkManage", "run: 数据请求失败:\t" + message);
                callback.failure(url, message);
            }
        });
    }

    private void onSuccessJsonStringMethod(String url, String jsonStr, FunJsonString callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDataBeanLog(url, jsonStr);
                callback.onComplete(url, jsonStr);
            }
        });
    }
}
