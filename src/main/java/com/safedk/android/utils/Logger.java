package com.safedk.android.utils;

import android.util.Log;

/**
 * Writes debug lines to Android's log; the one-argument form under the fixed tag TAG.
 */
public final class Logger {
    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
