package com.applovin.impl;

/** Stand-in for wq of the AppLovin SDK (not served): only the members this app calls. */
public class wq {
    public static class a {
        public static void McnFSPUj(com.applovin.impl.wq.a p0, com.applovin.impl.e9 p1, com.applovin.impl.p5 p2) {
        }
        public static void PmWuSOdO(com.applovin.impl.wq.a p0, java.lang.String p1) {
        }
    }
}
