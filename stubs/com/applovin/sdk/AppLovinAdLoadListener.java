package com.applovin.sdk;

/** Stand-in for AppLovinAdLoadListener of the AppLovin SDK (not served): only the members this app calls. */
public interface AppLovinAdLoadListener {
}
