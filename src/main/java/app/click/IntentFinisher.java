/*
 * Releases and forgets the wake lock recorded for an intent. The lock is looked up in a shared map
 * keyed by the intent's wakelock_id extra.
 */
package app.click;

import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Ends the handling of an intent whose work ran as a task (MultiActionListener kind 0): the wake
 * lock held for the intent since it was handed to a service, kept here under the id in the
 * intent's "wakelock_id" extra, is released so the device may sleep again.
 */
public final class IntentFinisher {
    /** Wake locks held for intents still being handled, by id. */
    public static final SparseArray<PowerManager.WakeLock> activeWakeLocks = new SparseArray<>();

    public static void finish(Intent intent) {
        int id = intent.getIntExtra("wakelock_id", 0);
        // A missing extra reads as 0, which means no wake lock was recorded, so nothing happens.
        if (id == 0) {
            return;
        }
        // Locking the shared map keeps the lookup, the release and the removal together against
        // other threads that use the map.
        synchronized (activeWakeLocks) {
            PowerManager.WakeLock wakeLock = activeWakeLocks.get(id);
            if (wakeLock != null) {
                // A lock that is no longer held is not released again, since releasing an unheld
                // lock can throw. The entry is removed either way.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                activeWakeLocks.remove(id);
            }
        }
    }
}
