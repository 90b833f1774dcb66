package com.applovin.impl;

/** Stand-in for fi of the AppLovin SDK (not served): only the members this app calls. */
public class fi {
    public static void whhQzVhJ(java.lang.Runnable p0, boolean p1, java.lang.Object p2, java.lang.Object p3) {
    }
    public static interface b {
        default void a(boolean flag, java.lang.Object first, java.lang.Object second) {
        }
    }
    public static void dxCNPHof(fi fi, java.util.concurrent.Executor executor, b b) { }
}
