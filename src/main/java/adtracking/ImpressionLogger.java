/*
 * Logs "ad_impression" for positive revenue, but only if the "aro" entry exists and is enabled.
 * When "firebase_linked_to_admob" is set, AdMob mediation and AdMob native-network ads are
 * skipped.
 */
package adtracking;

import static app.util.StringUtils.orDefault;

import admodels.AdValue2;
import app.core.Logger2;
import app.remoteconfig.ConfigEntry;
import app.remoteconfig.RemoteConfig;
import analytics.Analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

// Sends the "ad_impression" event when the "aro" remote config enables it.
public final class ImpressionLogger implements ListenerRegistry.AdRevenueListener {
    public static final Logger2 logger = Logger2.forClass(ImpressionLogger.class);

    @Override
    public synchronized void onAdRevenue(Context context, AdValue2 adValue) {
        double value = adValue.revenue;
        // Zero, negative or free impressions are never logged.
        if (value <= 0) return;

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // The lookup returns null when the entry is absent, and that case is handled just below.
        ConfigEntry aro = remoteConfig.getEntry(remoteConfig.buildKey(
                null, new String[]{"aro"}), null);

        if (aro == null) {
            logger.warn("Not find aro remote config. Cancel send event", null);
            return;
        }
        if (!aro.getBoolean("enabled")) {
            logger.warn("Aro is not enabled. Cancel send event", null);
            return;
        }
        // Admob revenue already reaches Firebase through the link, so skip it here
        if (aro.getBoolean("firebase_linked_to_admob")) {
            // Either check alone is enough to skip: mediation "AdMob" in any case, or source
            // "admob_native" under any other mediation.
            if ("admob".equalsIgnoreCase(adValue.mediation)) {
                logger.debug("Firebase already link to admob. Skip send ad_impression for admob mediation");
                return;
            }
            if ("admob_native".equalsIgnoreCase(adValue.adSource)) {
                logger.debug("Firebase already link to admob. Skip send ad_impression for admob network ad");
                return;
            }
        }

        // The match ignores case, so "MAX" also becomes "appLovin"; any other value, null
        // included, passes through unchanged.
        String mediation = "max".equalsIgnoreCase(adValue.mediation) ? "appLovin" : adValue.mediation;

        // Prefer the scene, then the ad unit id
        String sceneOrAdUnitId;
        if (!TextUtils.isEmpty(adValue.scene)) {
            sceneOrAdUnitId = adValue.scene;
        } else {
            // With both scene and ad unit id empty, ad_unit_name is sent as null; a scene of
            // "home" wins over any ad unit id.
            sceneOrAdUnitId = !TextUtils.isEmpty(adValue.adUnitId) ? adValue.adUnitId : null;
        }

        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ad_platform", mediation);
        params.put("ad_source", adValue.adSource);
        params.put("ad_format", adValue.adFormat.getName());
        params.put("ad_unit_name", sceneOrAdUnitId);
        params.put("value", adValue.revenue);
        // The currency defaults to USD when the ad reports none.
        params.put("currency", orDefault(adValue.currency, "USD"));
        analytics.logEvent("ad_impression", params);
    }
}
