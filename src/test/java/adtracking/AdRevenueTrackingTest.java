/*
 * Drives a MAX impression through IlrdReportHelper.reportIlrd and captures the analytics events
 * that result. A recording TrackHandler is added to Analytics before each test and removed after
 * it. The ad setup that installs the revenue listeners runs once per process, triggered by the
 * remote-config ready callback. One impression served by AdMob must produce no events here. One
 * served by AppLovin must produce the impression event and the revenue-total event.
 */
package adtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.AdFormat;
import analytics.Analytics;
import app.remoteconfig.RemoteConfigHelper;
import app.tracking.AdRevenueData;
import app.tracking.PurchaseInfo;
import app.tracking.TrackHandler;
import com.applovin.mediation.MaxAd;
import com.velvotra.core.AdManager;
import valdeTix.IlrdReportHelper;

/** A paid MAX impression goes through the revenue listeners to the analytics events. */
@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    private final TrackHandler recorder = new TrackHandler() {
        @Override public void init(Application application) {}
        @Override public void onResume() {}
        @Override public void trackEvent(String eventName, HashMap params) {
            events.add(eventName + "=" + (params == null ? null : params.get("value"))
                    + (params != null && params.containsKey("scene") ? "@" + params.get("scene") : ""));
        }
        @Override public void trackScreen(String screenName) {}
        @Override public void setUserProperties(ArrayList types) {}
        @Override public void trackAdRevenue(AdRevenueData adRevenueData) {}
        @Override public void trackPurchase(PurchaseInfo purchaseInfo) {}
        @Override public void onAdClick() {}
    };

    /**
     * Builds a MaxAd on a fixed unit and placement with exact precision; only the network name and
     * the revenue change between cases.
     */
    private static MaxAd paidAd(String network, double revenue) {
        return new MaxAd() {
            @Override public String getAdUnitId() { return "max-interstitial"; }
            @Override public String getNetworkName() { return network; }
            @Override public String getNetworkPlacement() { return "placement-1"; }
            @Override public double getRevenue() { return revenue; }
            @Override public String getRevenuePrecision() { return "exact"; }
        };
    }

    @Before
    public void startAds() {
        // The remote config tells the app only once per process that it is ready (then the ads and
        // their revenue listeners are set up): this test's Application hears it too.
        if (AdManager.getInstance().adSdkSettings == null) {
            // Clearing initialized lets onReady run its setup again in this process; the
            // adSdkSettings check above limits this to the first test in the process.
            RemoteConfigHelper.initialized = false;
            RemoteConfigHelper.onReady(false);
        }
        // The recorder must be registered before reportIlrd is called, or the events are missed.
        Analytics.getInstance().eventHandlers.add(recorder);
    }

    @After
    public void unregister() {
        // Removing the recorder stops events from later tests reaching this test's list.
        Analytics.getInstance().eventHandlers.remove(recorder);
    }

    @Test
    public void paidImpressionIsReportedWithItsRevenueAndAdMobServedOnesAreLeftToTheirPingback() {
        // An impression whose network is "AdMob_Network" is expected to leave the event list
        // empty.
        IlrdReportHelper.reportIlrd(context, AdFormat.Interstitial, paidAd("AdMob_Network", 0.05),
                "I_App_InitEngine", "imp-0", AdManager.getInstance().adEventListener);
        assertEquals("[]", events.toString());

        IlrdReportHelper.reportIlrd(context, AdFormat.Interstitial, paidAd("AppLovin", 0.02),
                "I_App_InitEngine", "imp-1", AdManager.getInstance().adEventListener);
        // The impression event carries the revenue as its value and the placement name as its
        // scene.
        assertTrue(events.toString(), events.contains("th_ad_impression=0.02@I_App_InitEngine"));
        // Without a remote threshold every paid impression reports the revenue total.
        assertTrue(events.toString(), events.contains("Total_Ads_Revenue_001=" + (double) 0.02f));
    }
}
