package com.safedk.android.analytics.brandsafety;

/** Stand-in for BrandSafetyUtils of the SafeDK (not served): only the members this app calls. */
public class BrandSafetyUtils {
    public static void detectAdClick(android.content.Intent p0, java.lang.String p1) {
    }
}
