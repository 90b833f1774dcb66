package com.ironsource;

/** Stand-in for oc of the ironSource SDK (not served): only the members this app calls. */
public class oc {
    public static void McnFSPUj(com.ironsource.oc p0) {
    }
    public static java.lang.Object sYIOsdym(com.ironsource.oc p0) {
        return null;
    }
    public static void zBFoikda(com.ironsource.oc p0) {
    }
}
