package com.applovin.adview;

/** Stand-in for AppLovinAdView of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinAdView {
}
