package app.toolbar;

import android.content.Context;

import app.core.PrefsStore;
import app.remoteconfig.RemoteConfig;

public final class ToolbarSettings {
    public static final PrefsStore preferences = new PrefsStore("toolbar");

    // The remote config value is the default when the preference has not been set
    public static boolean isToolbarEnabled(Context c) {
        // false is the remote flag's own fallback, so with neither value present the toolbar
        // counts as disabled.
        return preferences.getBoolean(c, "notification_toolbar_enabled",
                RemoteConfig.getInstance()
                        .getBoolean("notify", "IsToolbarEnabled", false));
    }
}
