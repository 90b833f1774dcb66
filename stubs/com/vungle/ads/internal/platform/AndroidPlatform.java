package com.vungle.ads.internal.platform;

/** Stand-in for AndroidPlatform of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class AndroidPlatform {
    public static void PmWuSOdO(com.vungle.ads.internal.platform.AndroidPlatform p0, androidx.core.util.Consumer p1) {
    }
    public static void nvJULBLc(com.vungle.ads.internal.platform.AndroidPlatform p0, com.google.android.gms.appset.AppSetIdInfo p1) {
    }
}
