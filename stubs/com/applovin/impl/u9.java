package com.applovin.impl;

/** Stand-in for u9 of the AppLovin SDK (not served): only the members this app calls. */
public class u9 {
    public static void JumDVwUs(com.applovin.impl.u9 p0) {
    }
}
