package com.applovin.impl;

/** Stand-in for r0 of the AppLovin SDK (not served): only the members this app calls. */
public class r0 {
    public static void XVcLvYUx(com.applovin.impl.s0.a p0, com.applovin.impl.m5 p1, com.applovin.impl.s0 p2) {
    }
    public static void YoILzWuB(com.applovin.impl.s0.a p0, boolean p1, com.applovin.impl.s0 p2) {
    }
    public static void gngQmHsr(com.applovin.impl.s0.a p0, boolean p1, com.applovin.impl.s0 p2) {
    }
    public static void nuydVbQl(com.applovin.impl.s0.a p0, boolean p1, com.applovin.impl.s0 p2) {
    }
    public static void nvJULBLc(com.applovin.impl.s0.a p0, com.applovin.impl.sd p1, int p2, com.applovin.impl.s0 p3) {
    }
}
