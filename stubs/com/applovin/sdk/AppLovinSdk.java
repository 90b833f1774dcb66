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

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public AppLovinSdkConfiguration getConfiguration() {
        return configuration;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
