/*
 * Stand-in for the Umeng push SDK (not served by any registry): there is no push server and no
 * message ever arrives. register answers onSuccess on the main thread with a device token made from
 * the app's package name; setAlias keeps the alias and its type (getAlias, getAliasType) and
 * answers onMessage(true, ...).
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String deviceToken;
    private String alias;
    private String aliasType;

    private PushAgent(Context context) {
        deviceToken = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setAlias(String alias, String type, final UTrack.ICallBack callback) {
        this.alias = alias;
        this.aliasType = type;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(true, "alias set");
            }
        });
    }

    public String getAlias() {
        return alias;
    }

    public String getAliasType() {
        return aliasType;
    }
}
