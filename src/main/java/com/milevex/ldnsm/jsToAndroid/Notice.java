/*
 * Lets page JavaScript show native toasts. showToast with a type shows a plain toast for 0, a
 * smile-image toast for 1 and an error-image toast for 2, and ignores any other type; the
 * one-argument form passes 0.
 */
package com.milevex.ldnsm.jsToAndroid;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import toast.XToast;

public class Notice {
    Handler handler =new Handler(Looper.getMainLooper());
    @JavascriptInterface
    public void showToast(String msg, int type){
        switch (type){
            case 0:
                XToast.make(msg).show();
                break;
            case 1:
                XToast.makeImg(msg).smileImg().show();
                break;
            case 2:
                XToast.makeImg(msg).errorImg().show();
                break;
        }

    }
    @JavascriptInterface
    public void showToast(String msg){
        showToast(msg,0);
    }

    @JavascriptInterface
    public void showDialog(){

    }
}
