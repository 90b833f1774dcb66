// Stands in for com.adjust.sdk.Adjust (Adjust attribution SDK), which is not served. Nothing is sent:
// tracked events and ad revenue are kept in memory while the app is resumed or paused.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    public static final List<Object> tracked = new ArrayList<>();
    public static boolean resumed;

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        synchronized (tracked) {
            // Only stored in memory; the Adjust SDK queues the event for sending.
            tracked.add(event);
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        synchronized (tracked) {
            tracked.add(adRevenue);
        }
    }
}
