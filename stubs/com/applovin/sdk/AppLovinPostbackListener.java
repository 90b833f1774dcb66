package com.applovin.sdk;

/** Stand-in for AppLovinPostbackListener of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinPostbackListener {
}
