/*
 * Registers a new Notice object on the WebView, so page scripts can call it by the name Notice.
 */
package com.milevex.ldnsm.jsToAndroid;

import android.webkit.WebView;

import com.milevex.ldnsm.base.HttpActivity;

public class AddJsInterfaceUtil {
    public static void addJavascriptInterface(WebView webView, HttpActivity activity){
        webView.addJavascriptInterface(new Notice(),"Notice");
    }
}
