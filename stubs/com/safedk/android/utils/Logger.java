package com.safedk.android.utils;

/** Stand-in for Logger of the SafeDK (not served): only the members this app calls. */
public class Logger {
    public static void d(java.lang.String p0) {
    }
}
