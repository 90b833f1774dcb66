/*
 * Fans ad events from the ad manager out to the app: revenue events go to every listener in the
 * registry, and close and click events become analytics events. The listener reads
 * listenerRegistry, appContext and adManager without null checks, so all three must be assigned
 * before events arrive.
 */
package adtracking;

import ads.AdFormat;
import admodels.AdValue2;
import app.clean.ui.StringFormatter;
import analytics.Analytics;
import app.util.DeviceUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvotra.core.AdManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdEventDispatcher {
    public ListenerRegistry listenerRegistry;
    public Context appContext;
    public AdManager adManager;
    public static volatile AdEventDispatcher instance;

    public final AdManager.AdEventListener adEventListener = new AdManager.AdEventListener() {
        @Override
        public final void onAdEvent(AdValue2 adValue) {
            // Listeners run in the order ListenerRegistry added them, on the calling thread; an
            // exception from one stops the ones after it.
            for (ListenerRegistry.AdRevenueListener next : (ArrayList<ListenerRegistry.AdRevenueListener>) AdEventDispatcher.this.listenerRegistry.listeners) {
                next.onAdRevenue(AdEventDispatcher.this.appContext, adValue);
            }
        }

        @Override
        public final void onAdClosed(AdFormat adFormat, @NonNull String scene, @NonNull String impressionId) {
            Analytics analytics = Analytics.getInstance();
            HashMap params = StringFormatter.mapOf("impression_id", impressionId);
            // The mediation name comes from the ad manager's current SDK settings, not from the
            // event.
            params.put("mediation", AdEventDispatcher.this.adManager.adSdkSettings.getName());
            params.put("country", DeviceUtils.getCountryCode(AdEventDispatcher.this.appContext));
            params.put("scene", scene);
            params.put("adunit_format", adFormat.getName());
            params.put("velvotra_version", 10200);
            analytics.logEvent("th_ad_close", params);
        }

        @Override
        public final void onAdClicked(AdFormat adFormat, @NonNull String scene, @NonNull String impressionId) {
            Analytics analytics = Analytics.getInstance();
            HashMap params = StringFormatter.mapOf("impression_id", impressionId);
            params.put("mediation", AdEventDispatcher.this.adManager.adSdkSettings.getName());
            params.put("country", DeviceUtils.getCountryCode(AdEventDispatcher.this.appContext));
            params.put("scene", scene);
            params.put("adunit_format", adFormat.getName());
            params.put("velvotra_version", 10200);
            analytics.logEvent("th_ad_click", params);
        }
    };
}
