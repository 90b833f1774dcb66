package com.ironsource.lifecycle;

/** Stand-in for b of the ironSource SDK (not served): only the members this app calls. */
public class b {
    public static void PmWuSOdO(com.ironsource.lifecycle.b p0) {
    }
    public static java.lang.Object gngQmHsr(com.ironsource.lifecycle.b p0) {
        return null;
    }
    public static void nvJULBLc(com.ironsource.lifecycle.b p0) {
    }
    public static void dxCNPHof(com.ironsource.lifecycle.b p0) {
    }
}
