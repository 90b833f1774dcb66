/*
 * Checks that each run of HeartBeatTask raises the heart beat's count and logs one
 * process_heart_beat event through the analytics singleton. A recording handler is added to the
 * singleton's shared handler list for the test. It is removed afterwards so it stops recording in
 * later tests.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import analytics.Analytics;
import app.tracking.AdRevenueData;
import app.tracking.PurchaseInfo;
import app.tracking.TrackHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Events logged through the analytics facade reach every registered event handler, with the
 * single value under "value".
 */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatAnalyticsTest {
    private final List<String> events = new ArrayList<>();

    private final TrackHandler recorder = new TrackHandler() {
        @Override public void init(Application application) {}
        @Override public void onResume() {}
        @Override public void trackEvent(String eventName, HashMap params) {
            // Keeps only the event name and its "value" entry, writing null when no map comes, so
            // the whole event list compares as one string.
            events.add(eventName + "=" + (params == null ? null : params.get("value")));
        }
        @Override public void trackScreen(String screenName) {}
        @Override public void setUserProperties(ArrayList types) {}
        @Override public void trackAdRevenue(AdRevenueData adRevenueData) {}
        @Override public void trackPurchase(PurchaseInfo purchaseInfo) {}
        @Override public void onAdClick() {}
    };

    @After
    public void unregister() {
        Analytics.getInstance().eventHandlers.remove(recorder);
    }

    @Test
    public void heartBeatsAreCountedEvents() {
        Analytics.getInstance().eventHandlers.add(recorder);
        HeartBeat heartBeat = new HeartBeat();
        HeartBeatTask task = new HeartBeatTask(heartBeat);
        task.run();
        task.run();
        assertEquals(2, heartBeat.beatCount);
        // The values 0 then 1, with beatCount ending at 2, show that each event carries the count
        // as it stood before that run.
        assertEquals("[process_heart_beat=0, process_heart_beat=1]", events.toString());
    }
}
