/*
 * Every method is empty, so calls do nothing.
 */
package com.applovin.impl;

/** Stand-in for b8 of the AppLovin SDK (not served): only the members this app calls. */
public class b8 {
    public static void McnFSPUj(com.applovin.impl.qh.c p0) {
    }
    public static void OcRIrQdF(com.applovin.impl.oh p0, com.applovin.impl.qh.c p1) {
    }
    public static void PmWuSOdO(com.applovin.impl.ud p0, com.applovin.impl.qh.c p1) {
    }
    public static void YmAtwtdK(com.applovin.impl.oh p0, com.applovin.impl.to p1, com.applovin.impl.qh.c p2) {
    }
    public static void bFbPZSna(int p0, com.applovin.impl.qh.f p1, com.applovin.impl.qh.f p2, com.applovin.impl.qh.c p3) {
    }
}
