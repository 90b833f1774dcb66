/*
 * Holds one shared PrefsStore created for the notification_reminder preference name.
 */
package app.dispatch2;

import app.core.PrefsStore;

public final class ReminderKeys {
    public static final PrefsStore reminderKey = new PrefsStore("notification_reminder");
}
