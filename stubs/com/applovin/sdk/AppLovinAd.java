package com.applovin.sdk;

/** Stand-in for AppLovinAd of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinAd {
}
