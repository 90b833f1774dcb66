package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK instance. It never reached AppLovin's servers, so its
 * configuration knows no country.
 */
public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();

    private AppLovinSdk() {
    }

    /**
     * The context is ignored here, while the real SDK uses it to set itself up.
     */
    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The real SDK opens its mediation debugger screen; there are no ad networks here to show.
     */
    public void showMediationDebugger() {
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
