package com.applovin.impl;

/** Stand-in for z6 of the AppLovin SDK (not served): only the members this app calls. */
public class z6 {
    public static class a {
        public static void OcRIrQdF(com.applovin.impl.z6.a p0, com.applovin.impl.z6 p1, java.lang.Exception p2) {
        }
        public static void dxCNPHof(com.applovin.impl.z6.a p0, com.applovin.impl.z6 p1, int p2) {
        }
    }
}
