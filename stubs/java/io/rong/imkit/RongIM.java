/*
 * Stand-in for the RongCloud IM kit (not served by any registry): there is no IM server and no
 * chat screen. connect answers on the main thread: an empty token is incorrect; any other token
 * succeeds with the user id taken from it (the part before the first ':', or the whole token).
 * The user-info cache keeps what refreshUserInfoCache is given; getUserInfo falls back on the
 * provider.
 * startPrivateChat opens nothing; the last chat target and title are kept for tests
 * (getChatTargetId, getChatTitle).
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private String chatTargetId;
    private String chatTitle;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    int colon = token.indexOf(':');
                    callback.onSuccess(colon >= 0 ? token.substring(0, colon) : token);
                }
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    /**
     * From the cache; otherwise from the provider, whose answer is cached when that was asked for.
     */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                refreshUserInfoCache(userInfo);
            }
        }
        return userInfo;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        chatTargetId = targetUserId;
        chatTitle = title;
    }

    public String getChatTargetId() {
        return chatTargetId;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
