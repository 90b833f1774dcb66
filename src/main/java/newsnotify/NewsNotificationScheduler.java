/*
 * A lazily created singleton using double-checked locking on a volatile field; canShowNow is
 * static and needs no instance.
 */
package newsnotify;

import android.content.Context;
import android.os.PowerManager;

import app.core.Logger2;

/**
 * Decides whether a pushed news item is shown at once or kept for later: news that arrives while
 * the screen is off would go unseen, so it waits for the next reminder round.
 */
public final class NewsNotificationScheduler {

    public static final Logger2 log = new Logger2("NewsNotificationScheduler");

    public static volatile NewsNotificationScheduler instance;

    public static NewsNotificationScheduler getInstance() {
        if (instance == null) {
            synchronized (NewsNotificationScheduler.class) {
                if (instance == null) {
                    instance = new NewsNotificationScheduler();
                }
            }
        }
        return instance;
    }

    public static boolean canShowNow(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the device is awake for the user, normally with the screen
        // on. When the power service is unavailable, news is shown at once rather than held.
        return powerManager == null || powerManager.isInteractive();
    }
}
