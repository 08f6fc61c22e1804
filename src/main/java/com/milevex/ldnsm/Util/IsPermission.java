package com.milevex.ldnsm.Util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks a set of permissions and asks for them again. getPermission asks through the activity
 * last passed to getIsPermissions.
 */
public class IsPermission {
    private static final int REQUEST_CODE = 100;
    private static Activity mActivity;

    /**
     * True only when every permission is granted.
     */
    public static boolean getIsPermissions(Activity activity, String[] permissions) {
        mActivity = activity;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void getPermission(String[] permissions) {
        ActivityCompat.requestPermissions(mActivity, permissions, REQUEST_CODE);
    }
}
