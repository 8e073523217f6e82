/*
 * Thin wrappers over android.util.Log at four levels, each gated on the build flag.
 */
package com.cylario.bzhzz.util;

import android.util.Log;

import com.cylario.bzhzz.BuildConfig;

/** Writes to the log only when BuildConfig.LOG_DEBUG is set. */
public class LogUtil {

    public static void printV(String tag, String msg) {
        // A build-time constant, so release builds skip the call, though callers still build the
        // message string.
        if (BuildConfig.LOG_DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void printD(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void printI(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void printE(String tag, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
