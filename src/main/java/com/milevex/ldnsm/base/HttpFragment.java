/*
 * Base fragment for screens that make HTTP calls. It shows one loading dialog at a time, and every
 * network callback (success, failure, error) closes it through endEvent. Unlike the activity
 * version, showLoading() does not check the network first, and the dialog is shown through
 * getFragmentManager(). The cancelable value is false here, so the setOutCancel option is off.
 * Subclasses supply the MVP parts from MvpFragment.
 */
package com.milevex.ldnsm.base;

import com.milevex.ldnsm.R;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;

import fjyj.mvp.MvpFragment;
import fjyj.mvp.base.CallFlag;

import retrofit2.Call;

public abstract class HttpFragment extends MvpFragment implements HttpIncite<BaseData> {
    private BaseNiceDialog mLoadingDialogDialog;
    private String mLoadongTip;
    /**
     * Passed to setOutCancel once, when the dialog is built, so changing it later has no effect.
     */
    private boolean mLoadingDialogIsCancelable = false;
    boolean isShowLoading = false;

    public void showLoading() {
        // Unlike HttpActivity, there is no network check here and the default text is shorter.
        showLoading("稍后...");
    }

    public void showLoading(String str) {
        // Guards against stacking a second dialog. While one is shown, a new tip is ignored.
        if (!isShowLoading) {
            isShowLoading = true;
            mLoadongTip = str;
            // Relies on getFragmentManager(), so it needs the fragment to be attached.
            getLoadingDialog().show(getFragmentManager());
        }
    }

    private BaseNiceDialog getLoadingDialog() {

        if (mLoadingDialogDialog == null) {
            mLoadingDialogDialog = NiceDialog.init()
                    .setLayoutId(R.layout.layout_loading)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                            if (mLoadongTip != null)
                                holder.setText(R.id.loadingTip, mLoadongTip);
                        }
                    })
                    .setOutCancel(mLoadingDialogIsCancelable)
                    .setDimAmount(0.05f);
        }
        return mLoadingDialogDialog;
    }

    public void dismissLoading() {
        if (isShowLoading) {
            // The flag is checked again under the lock, so concurrent dismiss calls dismiss only
            // once.
            synchronized (this) {
                if (isShowLoading) {
                    if (mLoadingDialogDialog != null) {
                        mLoadingDialogDialog.dismiss();
                        // The flag clears only when a dialog exists, ready for the next
                        // showLoading.
                        isShowLoading = false;
                    }
                }
            }
        }
    }

    @Override
    public void onTokenError() {

    }
    @Override
    public void endEvent() {
        dismissLoading();
    }

    @Override
    public void onSuccess(Call<BaseData> call, CallFlag callFlag, BaseData baseBean) {
        endEvent();
    }

    @Override
    public void onFailure(Call<BaseData> call, CallFlag callFlag, Throwable t) {
        endEvent();
    }

    @Override
    public void onError(Call<BaseData> call, CallFlag callFlag, String msg) {
        endEvent();
    }
}
