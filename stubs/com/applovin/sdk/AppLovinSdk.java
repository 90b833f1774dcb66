package com.applovin.sdk;

/** Stand-in for AppLovinSdk of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinSdk {
    public static java.lang.Object getInstance(android.content.Context p0) {
        return null;
    }
}
