package com.applovin.impl;

/** Stand-in for q1 of the AppLovin SDK (not served): only the members this app calls. */
public class q1 {
    public static class a {
        public static void dxCNPHof(com.applovin.impl.q1.a p0, java.lang.String p1, long p2, long p3) {
        }
        public static void gngQmHsr(com.applovin.impl.q1.a p0, com.applovin.impl.e9 p1, com.applovin.impl.p5 p2) {
        }
    }
}
