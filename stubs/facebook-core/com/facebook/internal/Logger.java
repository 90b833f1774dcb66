// Stands in for the Facebook SDK's internal logger: a message of a logging behaviour goes to the
// Android log under its tag.
package com.facebook.internal;

import android.util.Log;

import sdkcore.LogBehavior;

public final class Logger {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void log(LogBehavior behavior, String tag, String message) {
            // Always logs; the SDK logs only enabled behaviours.
            Log.d(tag, behavior + ": " + message);
        }
    }
}
