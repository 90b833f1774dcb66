// Stands in for com.facebook.FacebookSdk (Facebook core SDK), which is not served as a plain
// library. Nothing is sent to Facebook: the switches the app's code sets are only kept.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static volatile boolean codelessSetupEnabled;
    public static volatile boolean autoLogAppEventsEnabled;
    /** The application context the SDK was started with; none until it is set. */
    public static volatile Context applicationContext;

    /**
     * Null until set; the SDK throws FacebookSdkNotInitializedException before initialization, as
     * getApplicationId does.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    /** Sets whether codeless event setup is enabled, as the app's code calls it. */
    public static void whhQzVhJ(boolean enabled) {
        codelessSetupEnabled = enabled;
    }

    /** Sets whether app events are logged automatically, as the app's code calls it. */
    public static void sYIOsdym(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    /** The application id; none, as the SDK is not set up here. */
    public static volatile String applicationId;

    public static String getApplicationId() {
        return applicationId;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    /**
     * A set context alone counts; the SDK waits for initialization to finish.
     */
    public static boolean isInitialized() {
        return applicationContext != null;
    }

    /** Publishes the app install; nothing is sent. */
    public static void publishInstallAsync(Context context, String applicationId) {
    }

    /** Whether the feature the app settings reported is on. */
    public static volatile boolean featureEnabled;

    public static void PmWuSOdO(boolean enabled) {
        featureEnabled = enabled;
    }
}
