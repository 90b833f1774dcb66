/*
 * Both methods are empty.
 */
package com.applovin.impl;

/** Stand-in for c5 of the AppLovin SDK (not served): only the members this app calls. */
public class c5 {
    public static void whhQzVhJ(com.applovin.impl.c5 p0, java.util.List p1, androidx.browser.customtabs.CustomTabsSession p2) {
    }
    public static void nvJULBLc(com.applovin.impl.c5 p0, com.applovin.impl.sdk.ad.b p1, androidx.browser.customtabs.CustomTabsSession p2) {
    }
}
