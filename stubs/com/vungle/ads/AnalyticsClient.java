package com.vungle.ads;

/** Stand-in for AnalyticsClient of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class AnalyticsClient {
    public static void whhQzVhJ(com.vungle.ads.internal.executor.VungleThreadPoolExecutor p0) {
    }
}
