package com.ironsource.sdk.utils;

/** Stand-in for Logger of the ironSource SDK (not served): only the members this app calls. */
public class Logger {
    public static void i(java.lang.String p0, java.lang.String p1) {
    }
}
