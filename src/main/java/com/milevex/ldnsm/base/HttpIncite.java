/*
 * Callbacks an HTTP caller receives: endEvent when a request finishes, a token-error signal, and
 * success, failure or error results for a Call.
 */
package com.milevex.ldnsm.base;

import fjyj.mvp.base.CallFlag;
import fjyj.mvp.base.MvpIncite;

import retrofit2.Call;

public interface HttpIncite<T> extends MvpIncite {
    void endEvent();
    void onTokenError();
    void onSuccess(Call<T> call, CallFlag callFlag, T baseBean);
    void onFailure(Call<T> call, CallFlag callFlag, Throwable t);
    void onError(Call<T> call, CallFlag callFlag, String msg);
}
