/*
 * Looks up the running app's own package info and returns its manifest versionName.
 */
package com.milevex.ldnsm.Util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {

    /**
     * The manifest's versionName, e.g. "1.0.0".
     */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup is printed and reported as an empty string, never as an exception.
            return "";
        }
    }
}
