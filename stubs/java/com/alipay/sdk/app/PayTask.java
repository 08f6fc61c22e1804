/*
 * Stand-in for the Alipay SDK (not served by any registry): no payment is ever made. pay() answers
 * at once as if the user had left the payment unfinished, in the SDK's result form
 * "resultStatus={6001};result={};memo={用户中途取消}" (6001 = cancelled; only 9000 means paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
