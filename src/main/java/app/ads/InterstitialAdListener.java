/*
 * Relays the results of showing an interstitial ad to an optional callback, and records failed
 * attempts in analytics. A successful show calls onAdShown, and closing does nothing. A failure
 * first logs a "th_ad_no_impression" event and then calls onNoImpression with the stored activity.
 * The listener may be null, and each callback checks for that before using it.
 */
package app.ads;

import app.util.DeviceUtils;
import app.util.StringUtils;

import com.velvotra.core.AdManager;

import analytics.Analytics;

import ads.AdFormat;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class InterstitialAdListener implements AdManager.AdShowCallback {
    public final String scene;
    public final CommonUtils.InterstitialCallback listener;
    public final Activity activity;

    public InterstitialAdListener(Activity activity, CommonUtils.InterstitialCallback listener, String scene) {
        this.listener = listener;
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public final void onAdShowed() {
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public final void onAdClosed() {
        // Nothing is reported when the ad is closed
    }

    @Override
    public final void onAdFailedToShow(@Nullable String message) {
        // The event carries the scene given to the constructor, the active mediation name, the
        // interstitial format, the device country and the failure message.
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("scene", scene);
        eventAttributes.put("mediation", AdManager.getInstance().adSdkSettings.getName());
        eventAttributes.put("adunit_format", AdFormat.Interstitial.getName());
        eventAttributes.put("country", DeviceUtils.getCountryCode(activity));
        // A null message is stored as "unknown", so the attribute always has a value.
        eventAttributes.put("network", StringUtils.orDefault(message, "unknown"));
        eventAttributes.put("reason", "failed_to_show");
        Analytics.getInstance().logEvent("th_ad_no_impression", eventAttributes);

        // Runs after the event is logged, so the failure is recorded even if the callback throws.
        if (listener != null) {
            listener.onNoImpression(activity);
        }
    }
}
