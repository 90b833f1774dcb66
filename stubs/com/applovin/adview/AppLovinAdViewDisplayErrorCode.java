package com.applovin.adview;

/** Stand-in for AppLovinAdViewDisplayErrorCode of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinAdViewDisplayErrorCode {
}
