package com.applovin.impl.sdk;

/** Stand-in for NativeCrashReporter of the AppLovin SDK (not served): only the members this app calls. */
public class NativeCrashReporter {
    public static void nvJULBLc(com.applovin.impl.sdk.NativeCrashReporter p0, com.applovin.impl.sdk.g.b p1) {
    }
}
