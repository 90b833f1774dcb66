/*
 * Holds one shared PrefsStore built with the "app_lock" name.
 */
package applock.prefs;

import app.core.PrefsStore;

public final class AppLockStorage {
    public static final PrefsStore store = new PrefsStore("app_lock");
}
