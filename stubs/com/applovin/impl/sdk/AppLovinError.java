package com.applovin.impl.sdk;

/** Stand-in for AppLovinError of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinError {
}
