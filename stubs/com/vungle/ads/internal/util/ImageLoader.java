package com.vungle.ads.internal.util;

/** Stand-in for ImageLoader of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class ImageLoader {
    public static void PmWuSOdO(java.lang.String p0, java.lang.Object p1) {
    }
}
