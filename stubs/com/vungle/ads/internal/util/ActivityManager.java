package com.vungle.ads.internal.util;

/** Stand-in for ActivityManager of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class ActivityManager {
    public static void PmWuSOdO(com.vungle.ads.internal.util.ActivityManager p0) {
    }
    public static void nvJULBLc(android.content.Context p0, com.vungle.ads.internal.util.ActivityManager p1) {
    }
}
