/*
 * Loads the "url" extra in a WebView with JavaScript turned on and the app's JavaScript bridge
 * attached. The screen title comes from the "title" extra, or from the page's own title when that
 * extra is empty. The back key walks back through the page history before it closes the screen,
 * and the WebView is destroyed with the activity.
 */
package com.milevex.ldnsm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milevex.ldnsm.R;
import com.milevex.ldnsm.base.HttpActivity;
import com.milevex.ldnsm.jsToAndroid.AddJsInterfaceUtil;

/**
 * Shows a web page (e.g. an ad's link) with the Notice JavaScript bridge attached.
 */
public class WebH5Activity extends HttpActivity {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * The one entry point that puts both the title and the url extras this screen reads.
     */
    public static void startToThis(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebH5Activity.class)
                .putExtra("title", title)
                .putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_h5);
        ButterKnife.bind(this);
        final String title = getIntent().getStringExtra("title");
        addTitleName(title);
        // JavaScript is turned on so that page scripts, and calls through the bridge added below,
        // can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // With no title passed (the store banner passes ""), the page's own title is shown.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    addTitleName(pageTitle);
                }
            }
        });
        // The bridge is attached before loadUrl, so it is there when the page's scripts first run.
        AddJsInterfaceUtil.addJavascriptInterface(webView, this);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history until it runs out, and only then closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
