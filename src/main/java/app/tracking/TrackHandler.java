/*
 * Contract for analytics back ends. BaseTrackHandler implements init, onResume, trackEvent and
 * trackScreen, and AdjustTrackHandler and FirebaseTrackHandler supply the rest.
 */
package app.tracking;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public interface TrackHandler {

    void init(Application application);

    void onResume();

    void trackEvent(String eventName, HashMap params);

    void trackScreen(String screenName);

    /**
     * FirebaseTrackHandler expects each element to be an android.util.Pair of String key and
     * value; AdjustTrackHandler ignores the list.
     */
    void setUserProperties(ArrayList types);

    void trackAdRevenue(AdRevenueData adRevenueData);

    void trackPurchase(PurchaseInfo purchaseInfo);

    /** An ad the app shows was clicked. */
    void onAdClick();
}
