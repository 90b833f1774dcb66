/*
 * Reads the browser dark-mode flag through a shared PrefsStore on "secure_browser", defaulting to
 * false when the key is absent.
 */
package app.browser;

import android.content.Context;

import app.core.PrefsStore;

final public class DarkModeSettings {

    static public final PrefsStore prefs = new PrefsStore("secure_browser");

    static public boolean isDarkModeEnabled(Context ctx) {
        Context context = ctx;
        boolean enabled = prefs.getBoolean(context, "is_dark_mode_enabled", false);
        return enabled;
    }

}
