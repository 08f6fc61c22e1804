/*
 * Writes a debug message to both the Android log at info level and standard output.
 */
package com.milevex.ldnsm.Util.xpermission.xmain.utils;

import android.util.Log;

/**
 * 自定义调试打印
 */
public class Logger {

    public Logger() {
    }

    /**
     * Calls toString on msg directly, so a null msg throws NullPointerException before anything is
     * logged.
     */
    public static void log(Object msg) {
        Log.i("debug", "debug: " + msg.toString());
        System.out.println("debug:" + msg.toString());
    }
}
