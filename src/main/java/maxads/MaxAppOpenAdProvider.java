/*
 * Holds the context and the ad event dispatcher used for app-open ads, and a holder type that
 * pairs one loaded ad with its revenue listener.
 */
package maxads;

import android.content.Context;

import com.velvotra.core.AdEventDispatcher;

/**
 * App-open ads from AppLovin MAX: what the provider reports a paid impression with.
 */
public final class MaxAppOpenAdProvider {
    public final Context context;
    public final AdEventDispatcher adSource;

    public MaxAppOpenAdProvider(Context context, AdEventDispatcher adSource) {
        this.context = context;
        this.adSource = adSource;
    }

    /** One loaded app-open ad and the listener its revenue goes to. */
    public static final class AdHolder {
        public Object revenueListener;
    }
}
