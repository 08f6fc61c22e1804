/*
 * Activity that inflates the goods detail layout and acts as its own HttpIncite<BaseData> network
 * callback. The lifecycle registration and token-error hooks do nothing. Success, failure and
 * error all end by calling endEvent, which is empty here. Only failures can show a toast.
 */
package com.milevex.ldnsm.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.BaseData;
import com.milevex.ldnsm.base.HttpIncite;

import fjyj.mvp.base.CallFlag;
import fjyj.mvp.base.Lifecycle;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;

import toast.XToast;

public class GoodsDetailBaseActivity extends AppCompatActivity implements HttpIncite<BaseData> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_base);
    }

    @Override
    public void register(Lifecycle lifecycle) {

    }

    @Override
    public void unregister(Lifecycle lifecycle) {

    }

    @Override
    public void onTokenError() {

    }

    @Override
    public void onSuccess(Call<BaseData> call, CallFlag callFlag, BaseData data) {
        endEvent();
    }

    @Override
    public void onFailure(Call<BaseData> call, CallFlag callFlag, Throwable t) {
        // SocketTimeoutException is an IOException, not a java.util.concurrent.TimeoutException,
        // so the first two branches catch different types. Any other throwable shows no toast.
        if (t instanceof SocketTimeoutException) {
            XToast.make("网络开小差啦...").show();

        } else if (t instanceof TimeoutException) {
            XToast.make("服务器超时：稍后...").show();
        } else if (t instanceof ConnectException) {
            XToast.make("网络开小差啦...").show();
        }
        endEvent();
    }

    @Override
    public void onError(Call<BaseData> call, CallFlag callFlag, String errorMsg) {

        endEvent();
    }

    @Override
    public void endEvent() {

    }
}
