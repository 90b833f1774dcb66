package com.safedk.android.utils;

import android.util.Log;

/** Stand-in for SafeDK's logger: the wrapped calls report themselves here; passed on to logcat. */
public final class Logger {
    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
