/*
 * Builds a two-entry parameter map and sends one "jump_feature" analytics event for each call.
 */
package app.tracking;

import java.util.HashMap;

import analytics.Analytics;

/**
 * Counts the screens that are opened through a feature jump.
 */
public final class ContentProviderUtils {

    /**
     * feature is the screen the jump opened; source is the jump's to_feature value, or null.
     */
    public static void trackJump(String feature, String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("feature", feature);
        // HashMap accepts a null value, so a null source is still put under its key.
        params.put("source", source);
        Analytics.getInstance().sendEvent("jump_feature", params);
    }
}
