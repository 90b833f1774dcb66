/*
 * Sends analytics events and ad revenue to the Adjust SDK. Event names become Adjust event tokens
 * through a map installed by setEventToTokenMap, and a read-write lock guards that map so logEvent
 * can read it while another thread replaces it. Names without a token are dropped. performInit
 * asks Firebase for the user id, hands the asynchronous result to OnUserIdCompleteListener, which
 * posts through mainHandler, and registers lifecycle callbacks that report pause and resume to
 * Adjust. Purchases reuse logEvent under a fixed event name.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.Logger2;

import app.manager.listener.MultiTaskListener;

import app.task2.DispatchRunnable;

public final class AdjustTrackHandler extends BaseTrackHandler {
    /**
     * Both locks come from one ReentrantReadWriteLock. Many logEvent calls may read eventTokenMap
     * at once, while setEventToTokenMap waits for them and blocks new readers.
     */
    public final Lock readLock;
    public final Lock writeLock;
    public final String appToken;
    /**
     * Stays null until setEventToTokenMap runs, and while it is null logEvent drops every event.
     */
    public Map<String, String> eventTokenMap;
    public final Handler mainHandler;
    public final boolean testMode;

    public final boolean debugMode;

    public static final Logger2 logger = new Logger2("AdjustTrackHandler");

    public AdjustTrackHandler(String appToken, boolean debugMode, boolean testMode) {
        ReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
        this.readLock = reentrantReadWriteLock.readLock();
        this.writeLock = reentrantReadWriteLock.writeLock();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.appToken = appToken;
        this.eventTokenMap = null;
        this.debugMode = debugMode;
        this.testMode = testMode;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later changes the caller makes are seen
     * by logEvent. Passing null stops all event sending again.
     */
    public final void setEventToTokenMap(HashMap eventToTokenMap) {
        String message = "==> setEventToTokenMap, size: " + (eventToTokenMap == null ? "null" : eventToTokenMap.size());
        logger.debug(message);

        this.writeLock.lock();
        try {
            this.eventTokenMap = eventToTokenMap;

        } finally {
            this.writeLock.unlock();
        }
    }

    @Override
    public final void onPreInit() {
    }

    @Override
    public final void onAdClick() {}

    @Override
    public final void performInit(final DispatchRunnable finalWork) {
        logger.debug("==> doInit");

        // finalWork is not run in this method; it goes into the MultiTaskListener, which
        // OnUserIdCompleteListener receives for when the user id request completes.
        MultiTaskListener delayListener = new MultiTaskListener(9, this, finalWork);
        logger.debug("==> getFirebaseUserId");

        // The user id arrives asynchronously, and the lifecycle registration below does not wait
        // for it.
        FirebaseAnalytics.getInstance(application).nvJULBLc().addOnCompleteListener(new OnUserIdCompleteListener(this, delayListener));

        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    @Override
    public final void logEvent(String eventName, Map<String, Object> params) {
        String eventToken;
        double revenue;
        String currency;

        // The token is read under the read lock, and the lock is released before the event is
        // built, so no Adjust call runs while holding it. A null map, an unknown name or an empty
        // token returns without sending anything.
        this.readLock.lock();
        try {
            if (eventTokenMap == null) {
                return;
            }
            eventToken = eventTokenMap.get(eventName);
        } finally {
            this.readLock.unlock();
        }
        if (TextUtils.isEmpty(eventToken)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(eventToken);

        // Nhận doubleValue từ params nếu có, nếu không có thì để null
        Double doubleValue = null;
        // Only a Double counts as revenue: an Integer 5 or a Float 1.5f under "value" is ignored,
        // and the event goes out without revenue.
        if (params != null && params.containsKey("value")) {
            Object valueObj = params.get("value");
            if (valueObj instanceof Double) {
                doubleValue = (Double) valueObj;
            }
        }

        // Đặt doanh thu cho sự kiện nếu doubleValue không null
        if (doubleValue != null) {
            revenue = doubleValue;
            String currencyTemp = "USD"; // Giá trị mặc định
            if (params != null && params.containsKey("currency")) {
                Object currencyObj = params.get("currency");
                if (currencyObj instanceof String) {
                    currencyTemp = (String) currencyObj;
                }
            }
            // Currency falls back to USD when the key is absent, not a String, or empty. For
            // example {value: 2.5, currency: ""} sends 2.5 USD, while {value: 2.5, currency:
            // "EUR"} sends 2.5 EUR.
            currency = TextUtils.isEmpty(currencyTemp) ? "USD" : currencyTemp;

            event.setRevenue(revenue, currency);
        }

        String message = "Send event, eventId: " + eventName;
        logger.debug(message);

        Adjust.trackEvent(event);
    }

    @Override
    public final void trackAdRevenue(AdRevenueData adRevenue) {
        // Only the exact source "max" maps to the AppLovin MAX source. Any other value, null
        // included, is reported as AdMob, because equals is called on the literal.
        String source = "max".equals(adRevenue.source) ? "applovin_max_sdk" : "admob_sdk";
        AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue(source);
        double revenue = adRevenue.revenue;
        // A null or empty currency is sent as USD. Network, unit and placement pass through
        // unchanged.
        String currency = TextUtils.isEmpty(adRevenue.currency) ? "USD" : adRevenue.currency;
        adjustAdRevenue.setRevenue(revenue, currency);
        adjustAdRevenue.setAdRevenueNetwork(adRevenue.adNetwork);
        adjustAdRevenue.setAdRevenueUnit(adRevenue.adUnit);
        adjustAdRevenue.setAdRevenuePlacement(adRevenue.placement);
        Adjust.trackAdRevenue(adjustAdRevenue);
    }

    @Override
    public final void setUserProperties(ArrayList types) {
    }

    @Override
    public final void trackPurchase(PurchaseInfo purchaseInfo) {
        // Sent only if the token map has an entry for th_in_app_purchase, and then without
        // revenue.
        logEvent("th_in_app_purchase", new AdjustPurchaseParams(purchaseInfo));
    }

    /**
     * Marker type with no methods; OnUserIdCompleteListener holds its callback as this type.
     */
    public interface TokenListener {}
}
