/*
 * Wraps android.util.Log so that every message is dropped unless the enabled flag is true. The
 * flag is read once from the application's isDebuggable field when the class initializes, so later
 * changes to that field are not seen. verbose tags its messages with the application name, while
 * the other methods take the tag from the caller.
 */
package com.belritia.common.util;

import android.util.Log;

import com.belritia.common.MyApplication;

@SuppressWarnings("WeakerAccess")
public abstract class AppLog {

    static boolean enabled = MyApplication.getInstance().isDebuggable;

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {

        if (enabled) {
            Log.e(tag, message, throwable);
        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void verbose(String message) {
        if (enabled) {
            Log.v(MyApplication.appName, message);
        }
    }

    public static void verboseTagged(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        if (enabled) {
            Log.w(tag, message, throwable);
        }
    }

}
