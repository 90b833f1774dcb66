package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

/**
 * Stand-in for SafeDK's brand-safety hook, told about ad clicks that open an intent. It only
 * observes; without SafeDK's monitoring nothing is recorded.
 */
public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
