package com.ironsource.sdk.controller;

/** Stand-in for v of the ironSource SDK (not served): only the members this app calls. */
public class v {
    public static class r {
        public static void PmWuSOdO(com.ironsource.sdk.controller.v.r p0, boolean p1, java.lang.String p2) {
        }
        public static void nvJULBLc(com.ironsource.sdk.controller.v.r p0, java.lang.String p1) {
        }
    }
    public static void whhQzVhJ(com.ironsource.sdk.controller.v p0, com.ironsource.jd p1) {
    }
    public static void dxCNPHof(v v, String value) { }
}
