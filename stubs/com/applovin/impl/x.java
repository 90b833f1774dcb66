package com.applovin.impl;

/** Stand-in for x of the AppLovin SDK (not served): only the members this app calls. */
public class x {
    public static void PmWuSOdO(com.applovin.impl.cc p0, com.applovin.impl.z p1, com.applovin.impl.a0 p2, com.applovin.impl.sdk.j p3, com.applovin.mediation.MaxDebuggerAdUnitDetailActivity p4) {
    }
    public static void nvJULBLc(com.applovin.impl.x p0, com.applovin.impl.sdk.j p1, com.applovin.impl.z p2, com.applovin.impl.a0 p3, com.applovin.impl.kb p4, com.applovin.impl.cc p5) {
    }
}
