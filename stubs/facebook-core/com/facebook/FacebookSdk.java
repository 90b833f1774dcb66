// Stands in for com.facebook.FacebookSdk (Facebook core SDK), which is not served as a plain
// library. Nothing is sent to Facebook: the switches the app's code sets are only kept.
package com.facebook;

public final class FacebookSdk {
    public static volatile boolean codelessSetupEnabled;
    public static volatile boolean autoLogAppEventsEnabled;

    /** Sets whether codeless event setup is enabled, as the app's code calls it. */
    public static void whhQzVhJ(boolean enabled) {
        codelessSetupEnabled = enabled;
    }

    /** Sets whether app events are logged automatically, as the app's code calls it. */
    public static void sYIOsdym(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    /** The app's Facebook application id; none is set up here. */
    public static String getApplicationId() {
        return null;
    }

    /** Records the application id the app sets; nothing is sent. */
    public static void OcRIrQdF(android.content.Context context, String applicationId) {
    }
}
