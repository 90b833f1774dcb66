/*
 * Keeps one process-wide tracker whose public activity field other code sets and reads;
 * getInstance creates it lazily with double-checked locking on the volatile instance field.
 */
package ads.mediation;

import android.annotation.SuppressLint;
import android.app.Activity;

/**
 * 当前活动Activity追踪器
 */
public final class ActivityTracker {

    @SuppressLint("StaticFieldLeak")
    public static volatile ActivityTracker instance = null;

    public Activity activity;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }
}
