/*
 * Both static methods are empty.
 */
package com.applovin.impl;

/** Stand-in for c0 of the AppLovin SDK (not served): only the members this app calls. */
public class c0 {
    public static void PmWuSOdO(com.applovin.impl.c0 p0, java.util.List p1, com.applovin.impl.sdk.j p2, com.applovin.impl.kb p3, com.applovin.impl.cc p4) {
    }
    public static void nvJULBLc(com.applovin.impl.z p0, com.applovin.impl.sdk.j p1, com.applovin.mediation.MaxDebuggerAdUnitDetailActivity p2) {
    }
}
