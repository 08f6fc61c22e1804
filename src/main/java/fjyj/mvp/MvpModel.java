/*
 * Base for a model that runs Retrofit calls and receives their results as the Callback. The
 * constructor registers the model with its host, an activity or presenter, so the host's onDestroy
 * reaches it. Each doPost overload wraps the call in a CallFlag, records it in this model's call
 * map, then enqueues it with this model as the callback. Every model's map is also held in a
 * static registry, so cancelAll can reach calls across all live models. On destroy, the model
 * cancels its auto-cancel calls and drops its host reference.
 */
package fjyj.mvp;

import fjyj.mvp.base.CallFlag;
import fjyj.mvp.base.Lifecycle;
import fjyj.mvp.base.MvpIncite;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * load or parse
 *
 * @param <T> the result which you get
 */
public abstract class MvpModel<T extends D, D, B extends MvpIncite> implements Lifecycle, Callback<T> {
    private WeakReference<B> mIncite;
    /**
     * Weak keys on both levels: a model's entry goes once the model is unreachable, and a call's
     * entry goes once the Call itself is unreachable.
     */
    private static WeakHashMap<Object, WeakHashMap<Call, CallFlag>> mAllCalls = new WeakHashMap<>();
    
    /**
     * Subclasses can look up mCalls.get(call) in onResponse to read the flagString, flagInt or
     * auto-cancel setting the call was posted with.
     */
    protected WeakHashMap<Call, CallFlag> mCalls = new WeakHashMap<>();

    public MvpModel(B mIncite) {
        this.mIncite = new WeakReference<>(mIncite);
        // Put in the registry before registering with the host, so cancelAll already covers this
        // model's calls.
        MvpModel.mAllCalls.put(this, mCalls);
        mIncite.register(this);
    }

    protected B mIncite() {
        // Returns null after onDestroy or once the host is collected, so callbacks arriving late
        // must check for null.
        return mIncite != null ? mIncite.get() : null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Returns an empty builder for chaining, for example doPost().call(c).flagInt(2).post(), which
     * ends in doPost(call, flag).
     */
    public CallFlag doPost() {
        return new CallFlag(this);
    }

    public void doPost(Call<T> call) {
        doPost(call, new CallFlag(this).call(call));
    }

    public void doPost(Call<T> call, String flag) {
        doPost(call, new CallFlag(this).flagString(flag).call(call));
    }

    public void doPost(Call<T> call, boolean isAutoCancel) {
        doPost(call, new CallFlag(this).isAutoCancel(isAutoCancel).call(call));
    }

    public void doPost(Call<T> call, String flag, boolean isAutoCancel) {
        doPost(call, new CallFlag(this).flagString(flag).isAutoCancel(isAutoCancel).call(call));
    }

    public void doPost(Call<T> call, B incite) {
        doPost(call, new CallFlag(this).call(call));
    }


    /**
     * get data from server
     *
     * @param call the call
     */
    public void doPost(Call<T> call, CallFlag callFlag) {
        mCalls.put(call, callFlag);
        // The call is recorded before enqueue, so it is in the map before any callback can run.
        call.enqueue(this);
    }

    /**
     * cancel all the calls
     */
    public static void cancelAll() {
        // Goes through every live model, cancelling each recorded call that is not already
        // cancelled, whatever its auto-cancel setting.
        for (WeakHashMap<Call, CallFlag> map : mAllCalls.values()) {
            for (Call call : map.keySet()) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }


    @Override
    public void onDestroy() {

        // Looks up the same map object as mCalls.
        WeakHashMap<Call, CallFlag> calls = mAllCalls.get(this);
        Set<Map.Entry<Call, CallFlag>> entries = calls.entrySet();
        for (Map.Entry<Call, CallFlag> entry : entries) {
            // Calls posted with isAutoCancel false keep running and can still reach onResponse,
            // where the host reference is by then null.
            if (entry.getValue().isAutoCancel) {
                Call call = entry.getKey();
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        }

        if (mIncite != null) {
            mIncite.clear();
        }
        mIncite = null;
    }


    @Override
    public abstract void onResponse(Call<T> call, Response<T> response);
}
