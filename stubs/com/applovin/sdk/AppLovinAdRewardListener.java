package com.applovin.sdk;

/** Stand-in for AppLovinAdRewardListener of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinAdRewardListener {
}
