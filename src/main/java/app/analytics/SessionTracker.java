/*
 * Keeps the application id last passed to startTracking in one static field, so each call replaces
 * the one before it.
 */
package app.analytics;

import android.content.Context;

/**
 * Tracks app sessions for the events of an application id; the id tracked last is kept.
 */
public final class SessionTracker {
    /**
     * Volatile, so a write made on one thread is seen by reads on any other thread.
     */
    public static volatile String trackedApplicationId;

    public static void startTracking(Context context, String applicationId) {
        trackedApplicationId = applicationId;
    }
}
