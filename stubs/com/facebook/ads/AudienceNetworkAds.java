package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network entry point. The network is not reachable here, so
 * initializing only records that it was asked for; no ad of this network is ever served.
 */
public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
