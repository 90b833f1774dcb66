package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for SafeDK's touch hook, told about touches on ad views. It only observes; without
 * SafeDK's monitoring nothing is recorded.
 */
public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void viewOnTouch(String sdkPackage, View view, MotionEvent event) {
    }
}
