package com.google.android.gms.common.util;

/** Stand-in for PlatformVersion of the Google Play services SDK (not served): only the members this app calls. */
public class PlatformVersion {
    public static boolean isAtLeastQ() { return android.os.Build.VERSION.SDK_INT >= 29; }
}
