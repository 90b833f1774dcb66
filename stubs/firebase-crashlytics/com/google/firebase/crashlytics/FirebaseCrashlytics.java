// Stands in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics), which is
// not served. Reports stay on the machine: they are kept in memory and logged.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public boolean collectionEnabled;
    public final List<Throwable> recorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only a field is set here, unlike the real client, which keeps this choice across app runs
     * and starts or stops collection.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (recorded) {
            recorded.add(throwable);
        }
        Log.w("FirebaseCrashlytics", "recorded non-fatal", throwable);
    }
}
