package com.applovin.sdk;

/** Stand-in for AppLovinSdkInitializationConfiguration of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinSdkInitializationConfiguration {
}
