/*
 * Per-request options for one Retrofit call, built fluently and handed to the owning model. post
 * submits the call through the model, which stores this flag next to the call.
 */
package fjyj.mvp.base;

import fjyj.mvp.MvpModel;

import retrofit2.Call;

public class CallFlag {
    public final MvpModel mMvpModel;
    public Call call;
    /**
     * True by default, so the call is cancelled when its model is destroyed unless turned off.
     */
    public boolean isAutoCancel = true;
    public String flagString;
    /**
     * Free tags that let a model tell its own calls apart in onResponse.
     */
    public int flagInt;

    public CallFlag(MvpModel model) {
        this.mMvpModel = model;
    }

    public MvpModel getmMvpModel() {
        return mMvpModel;
    }

    public CallFlag call(Call call) {
        this.call = call;
        return this;
    }

    public CallFlag isAutoCancel(boolean isAutoCancel) {
        this.isAutoCancel = isAutoCancel;
        return this;
    }


    public CallFlag flagString(String flagString) {
        this.flagString = flagString;
        return this;
    }

    public CallFlag flagInt(int flagInt){
        this.flagInt = flagInt;
        return this;
    }

    public void post(){
        // Throws when call was never set, so call(...) must come before post().
        if (call == null){
            throw new IllegalAccessError("Call不能为空");
        }
        mMvpModel.doPost(call,this);
    }
}
