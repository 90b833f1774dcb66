/*
 * Reads notification-clean settings from the notification_clean store; the feature counts as
 * disabled until the enabled flag has been written.
 */
package app.notification.cache;

import android.content.Context;

import app.core.PrefsStore;

public final class TelsaRaPrefs {

    public static final PrefsStore PREFS = new PrefsStore("notification_clean");

    public static boolean isEnabled(Context context) {
        return PREFS.getBoolean(context,
                "notification_clean_enabled", false);
    }
}
