package com.applovin.adview;

/** Stand-in for AppLovinAdViewEventListener of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinAdViewEventListener {
}
