/*
 * A static helper that sends one "feature_entry" analytics event, carrying the feature and entry
 * names as its two parameters, through the shared Analytics instance.
 */
package provider;

import analytics.Analytics;

import java.util.HashMap;

/**
 * Records which entry (button, notification, card...) a feature was opened from.
 */
public final class ContentProviderUtils {

    private ContentProviderUtils() {
    }

    public static void logEntry(String feature, String entry) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feature", feature);
        params.put("entry", entry);
        Analytics.getInstance().logEvent("feature_entry", params);
    }
}
