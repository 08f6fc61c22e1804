/*
 * Builds one Retrofit upload endpoint on first use and sends files to it as multipart posts
 * carrying the stored user token. Replies are parsed for code 200 and data.url. Every outcome
 * reaches the caller's upFiletoImgUrl on the main thread as a plain string, so an empty string or
 * the timeout text is how errors show.
 */
package com.milevex.ldnsm.Util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milevex.ldnsm.base.UserSp;

import fjyj.mvp.MvpConfig;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Uploads one file (multipart part "file", POST "upload", token header) and hands its URL to
 * upFiletoImgUrl on the main thread: the reply's data.url, "" when the server refuses it, and
 * "请求超时" when the request fails on the network.
 */
public class RetrofitUtil {
    /**
     * Created lazily by uploadApi() and reused by every later upload.
     */
    private static UploadApi uploadApi;

    interface UploadApi {
        @Multipart
        @POST("upload")
        Call<ResponseBody> upload(@Header("token") String token, @Part MultipartBody.Part file);
    }

    public interface upFiletoImgUrl {
        void ingUrl(String url);
    }

    private static UploadApi uploadApi() {
        if (uploadApi == null) {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .connectTimeout(MvpConfig.timeOut, TimeUnit.SECONDS)
                    .readTimeout(MvpConfig.timeOut, TimeUnit.SECONDS)
                    .writeTimeout(MvpConfig.timeOut, TimeUnit.SECONDS)
                    .build();
            // Callbacks are posted to the main looper, so ingUrl may touch views directly.
            uploadApi = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(MvpConfig.baseUrl)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(UploadApi.class);
        }
        return uploadApi;
    }

    public static void PostFileup(String path, upFiletoImgUrl upFiletoImgUrl) {
        postAddFileup(new File(path), upFiletoImgUrl);
    }

    public static void postAddFileup(File file, final upFiletoImgUrl upFiletoImgUrl) {
        // The whole file is streamed as the body, and its name goes into the part as the file
        // name.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        uploadApi().upload(UserSp.getInstance().getTO_KEN(), part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stays "" for a missing body (Retrofit gives null for non-2xx replies), a code
                // other than 200, or any parse error.
                String url = "";
                try {
                    if (response.body() != null) {
                        // Reads the body as a string once; a reply like
                        // {"code":200,"data":{"url":"x"}} yields "x".
                        JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                        if (json.get("code").getAsInt() == 200) {
                            JsonElement data = json.get("data");
                            url = data.getAsJsonObject().get("url").getAsString();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                upFiletoImgUrl.ingUrl(url);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any transport failure, not only a timeout, is reported as this text in place of
                // a URL.
                upFiletoImgUrl.ingUrl("请求超时");
            }
        });
    }
}
