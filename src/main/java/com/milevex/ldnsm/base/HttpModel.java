/*
 * Receives Retrofit results and sends them to the attached HttpIncite according to the code in the
 * response body. Each body is kept as the latest data and also stored under its Call, so getData()
 * and getData(call) can read it later. mCalls, from MvpModel, gives the CallFlag passed back with
 * each callback. When no incite is attached, results are dropped and nothing is stored.
 */
package com.milevex.ldnsm.base;

import android.util.Log;

import com.milevex.ldnsm.Util.xpermission.HttpApiProvide;
import com.milevex.ldnsm.config.NetApi;

import fjyj.mvp.MvpModel;

import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Response;

import toast.XToast;

public class HttpModel<T extends BaseData> extends MvpModel<T, BaseData, HttpIncite> {
    public HttpModel(HttpIncite incite) {
        super(incite);
    }

    private T mData;
    /**
     * Weak keys let an entry go once its Call is no longer referenced elsewhere.
     */
    private WeakHashMap<Call, T> mDatas = new WeakHashMap<>();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.e("", "onResponse: 请求成功");
        // Null once the view side is gone; then the response is dropped without storing anything.
        HttpIncite<T> mIncite = mIncite();
        if (mIncite != null) {
            T body = response.body();
            // An empty body shows a toast and ends the request's event, as a failure does.
            if (body == null) {
                XToast.make("网络异常，请重试...").show();
                mIncite.endEvent();
                return;
            }
                // Stored before dispatch, so getData() already returns this body inside the
                // callbacks.
                mData = body;
            mDatas.put(call, this.mData);
            int code = mData.getCode();
            // Code 200 means success. 401 and 902 both mean token error. 904 triggers no callback
            // at all, so endEvent is not reached for it. Any other code, for example 500, goes to
            // onError with the body's msg.
            switch (code) {
                case 200: {
                    // mCalls.get(call) supplies the CallFlag registered for this call, or null if
                    // none was registered.
                    mIncite.onSuccess(call, mCalls.get(call), mData);
                    break;
                }
                case 401: {
                    mIncite.onTokenError();
                    break;
                }
                case 902:
                    mIncite.onTokenError();
                    break;
                case 904:
                    break;
                default:
                    mIncite.onError(call, mCalls.get(call), mData.getMsg());
                    break;
            }
        }
    }

    public T getData() {
        // Returns the body of the most recent response of any call, or null before the first one.
        return mData;
    }

    public T getData(Call call) {
        // Returns null for a call with no stored body, or one whose entry was dropped.
        return mDatas.get(call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("", "onFailure: 请求失败"+t.getMessage());
        HttpIncite<T> mIncite = mIncite();
        if (mIncite != null) {
            // Transport-level failures (no response body at all) go straight to onFailure with the
            // call's flag.
            mIncite.onFailure(call, mCalls.get(call), t);
        }
    }

    public static NetApi netApi() {
        return HttpApiProvide.netApi();
    }
}
