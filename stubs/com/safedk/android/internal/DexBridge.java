package com.safedk.android.internal;

/** Stand-in for DexBridge of the SafeDK (not served): only the members this app calls. */
public class DexBridge {
    public static void appClassOnCreateBefore(java.lang.Object p0) {
    }
}
