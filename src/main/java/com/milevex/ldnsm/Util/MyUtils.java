/*
 * Asks the WeChat open SDK whether this device can pay through WeChat.
 */
package com.milevex.ldnsm.Util;

import android.app.Activity;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyUtils {

    /**
     * WeChat installed and new enough for WeChat Pay.
     */
    public static boolean isWxAppInstalledAndSupported(Activity context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
        // Both must hold: WeChat is installed, and the API level it reports reaches the SDK's
        // pay-supported minimum.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
