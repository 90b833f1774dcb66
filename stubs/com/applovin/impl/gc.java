package com.applovin.impl;

/** Stand-in for gc of the AppLovin SDK (not served): only the members this app calls. */
public class gc {
    public static void nvJULBLc(java.util.concurrent.CopyOnWriteArraySet p0, int p1, com.applovin.impl.gc.a p2) {
    }
    public static interface a {
        default void a(java.lang.Object value) {
        }
    }
}
