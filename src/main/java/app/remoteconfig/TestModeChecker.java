/*
 * Reads the "test_enabled" flag from the "app_remote_config" preference store; it is false when
 * unset.
 */
package app.remoteconfig;

import android.app.Application;

import app.core.PrefsStore;

public final class TestModeChecker {

    public static final PrefsStore prefs = new PrefsStore("app_remote_config");

    public static boolean isTestEnabled(Application context) {
        return prefs.getBoolean(context, "test_enabled", false);
    }
}
