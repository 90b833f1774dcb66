/*
 * Its one method is empty, so calls do nothing.
 */
package com.applovin.adview;

/** Stand-in for AppLovinFullscreenActivity of the AppLovin SDK (not served): only the members this app calls. */
public class AppLovinFullscreenActivity {
    public static void nvJULBLc(AppLovinFullscreenActivity activity, Long time) { }
}
