package com.inmobi.sdk;

/** Stand-in for InMobiSdk of the InMobi SDK (not served): only the members this app calls. */
public class InMobiSdk {
    public static void c(com.inmobi.sdk.SdkInitializationListener p0, java.lang.String p1) {
    }
}
