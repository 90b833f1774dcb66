/*
 * The nested class's two methods are empty.
 */
package com.applovin.impl;

/** Stand-in for be of the AppLovin SDK (not served): only the members this app calls. */
public class be {
    public static class a {
        public static void PmWuSOdO(com.applovin.impl.be.a p0, com.applovin.impl.be p1, com.applovin.impl.mc p2, com.applovin.impl.td p3) {
        }
        public static void gngQmHsr(com.applovin.impl.be.a p0, com.applovin.impl.be p1, com.applovin.impl.mc p2, com.applovin.impl.td p3) {
        }
    }
}
