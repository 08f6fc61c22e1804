/*
 * Stand-in for the RongCloud IM SDK (not served by any registry): the answer types of
 * RongIM.connect.
 */
package io.rong.imlib;

public class RongIMClient {
    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** No IM server, so no error is ever reported. */
    public enum ErrorCode {
    }
}
