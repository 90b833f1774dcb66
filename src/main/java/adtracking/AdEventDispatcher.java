package adtracking;

import admodels.AdFormat;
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
    public ListenerRegistry registry;
    public Context context;
    public AdManager adManager;
    public static volatile AdEventDispatcher instance;

    public final AdManager.AdEventListener listener = new AdManager.AdEventListener() {
        @Override
        public final void onAdEvent(AdValue2 adValue) {
            for (ListenerRegistry.AdRevenueListener next : (ArrayList<ListenerRegistry.AdRevenueListener>) AdEventDispatcher.this.registry.listeners) {
                next.onAdRevenue(AdEventDispatcher.this.context, adValue);
            }
        }

        @Override
        public final void onAdLoaded(AdFormat adFormat, @NonNull String scene, @NonNull String impressionId) {
            Analytics analytics = Analytics.getInstance();
            HashMap params = StringFormatter.mapOf("impression_id", impressionId);
            params.put("mediation", AdEventDispatcher.this.adManager.adSdkSettings.getName());
            params.put("country", DeviceUtils.getCountryCode(AdEventDispatcher.this.context));
            params.put("scene", scene);
            params.put("adunit_format", adFormat.getName());
            params.put("velvotra_version", 10200);
            analytics.logEvent("th_ad_close", params);
        }

        @Override
        public final void onAdFailedToLoad(AdFormat adFormat, @NonNull String scene, @NonNull String impressionId) {
            Analytics analytics = Analytics.getInstance();
            HashMap params = StringFormatter.mapOf("impression_id", impressionId);
            params.put("mediation", AdEventDispatcher.this.adManager.adSdkSettings.getName());
            params.put("country", DeviceUtils.getCountryCode(AdEventDispatcher.this.context));
            params.put("scene", scene);
            params.put("adunit_format", adFormat.getName());
            params.put("velvotra_version", 10200);
            analytics.logEvent("th_ad_click", params);
        }
    };
}
