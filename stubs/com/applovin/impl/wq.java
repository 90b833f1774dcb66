package com.applovin.impl;

/** Stand-in for wq of the AppLovin SDK (not served): only the members this app calls. */
public class wq {
    public static class a {
        public static void PmWuSOdO(com.applovin.impl.wq.a p0, java.lang.String p1) {
        }
    }
}
