/*
 * Sends events and user properties to Firebase Analytics. performInit gets the FirebaseAnalytics
 * instance, passes it a device id from DeviceIdStore, schedules a TaskRunner on the main thread
 * 1.2 seconds later, and runs finalWork at once. logEvent converts the parameter map into a Bundle
 * and normalises the event name, and setUserProperties applies similar limits to each key and
 * value. Ad revenue and ad clicks are ignored.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Map;

import app.core.DeviceIdStore;

import app.task2.DispatchRunnable;
import app.task2.TaskRunner;

public final class FirebaseTrackHandler extends BaseTrackHandler {
    public static final int DEFAULT_INDEX = 0;
    public final Context context;

    /**
     * Null until performInit runs. logEvent and setUserProperties dereference it, so calling
     * either one earlier throws NullPointerException.
     */
    public FirebaseAnalytics analytics;

    public FirebaseTrackHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onPreInit() {
    }

    @Override
    public final void performInit(DispatchRunnable finalWork) {
        // Uses the application context of the constructor's context, while the device id below is
        // read with the application passed to init.
        analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        String deviceId = DeviceIdStore.getOrCreateId(application);
        analytics.nvJULBLc.zzd(deviceId);
        // finalWork below runs first and synchronously, well before this task fires 1200 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(this, 13), 1200L);
        finalWork.run();
    }

    @Override
    public final void logEvent(String eventName, Map<String, Object> paramsMap) {
        // A null map gives a null Bundle, so the event is logged without parameters.
        Bundle params = null;
        if (paramsMap != null) {
            params = new Bundle();
            // Only Integer, Boolean, Float, Double, Long and String values are copied. Other types
            // and null values are skipped without notice; for example, a Short or a nested Map
            // disappears.
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    params.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Boolean) {
                    params.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Float) {
                    params.putFloat(entry.getKey(), (Float) value);
                } else if (value instanceof Double) {
                    params.putDouble(entry.getKey(), (Double) value);
                } else if (value instanceof Long) {
                    params.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof String) {
                    params.putString(entry.getKey(), (String) value);
                }
            }
        }
        // '-' becomes '_' and the name is cut to 40 characters
        if (eventName != null && eventName.contains("-")) {
            // For example "level-up" becomes "level_up". A null name skips both steps and reaches
            // Firebase as null.
            eventName = eventName.replace("-", "_");
        }
        if (eventName != null && eventName.length() > 40) {
            // A 45-character name keeps characters 0 to 39.
            eventName = eventName.substring(0, 40);
        }
        analytics.nvJULBLc.zza(eventName, params);

    }

    @Override
    public final void trackAdRevenue(AdRevenueData data) {
    }

    @Override
    public final void trackPurchase(PurchaseInfo purchaseInfo) {
        // No revenue is attached; the Bundle holds only the fields that survive logEvent's type
        // filter.
        logEvent("th_in_app_purchase", new FirebasePurchaseParams(purchaseInfo));
    }

    @Override
    public final void onAdClick() {}

    @Override
    public final void setUserProperties(ArrayList types) {
        if (types != null && !types.isEmpty()) {
            for (int i = DEFAULT_INDEX; i < types.size(); i++) {
                // Each element must be an android.util.Pair, or the cast throws
                // ClassCastException.
                final Pair<String, String> data = (Pair) types.get(i);
                String key = data.first;
                String value = data.second;
                // A null value is sent as an empty string, whereas a null key skips the pair
                // entirely.
                if (value == null) {
                    value = "";
                }
                if (key != null) {
                    // Keys: '-' becomes '_', cut to 24 characters; values cut to 36 characters
                    if (key.contains("-")) {
                        key = key.replace("-", "_");
                    }
                    // For example, a 30-character key keeps its first 24 characters, and a
                    // 50-character value keeps its first 36.
                    if (key.length() > 24) {
                        key = key.substring(0, 24);
                    }
                    if (value.length() > 36) {
                        value = value.substring(0, 36);
                    }
                    analytics.nvJULBLc.zzb(key, value);
                }
            }
        }
    }
}
