/*
 * A lazily created singleton using double-checked locking on the volatile instance. isNewsEnabled
 * ignores its context and reads the remote config flag, passing false as the default.
 */
package newsfeature;

import android.content.Context;

import app.remoteconfig.RemoteConfig;

/**
 * Says whether pushed news may be shown at all; the switch is the remote flag the news reminder
 * reads too.
 */
public final class NewsFeatureChecker {

    public static volatile NewsFeatureChecker instance;

    public static NewsFeatureChecker getInstance() {
        if (instance == null) {
            synchronized (NewsFeatureChecker.class) {
                if (instance == null) {
                    instance = new NewsFeatureChecker();
                }
            }
        }
        return instance;
    }

    public boolean isNewsEnabled(Context context) {
        return RemoteConfig.getInstance().getBoolean("notify", "IsNewsNotificationEnabled", false);
    }
}
