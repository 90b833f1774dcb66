package com.ironsource;

/** Stand-in for zo of the ironSource SDK (not served): only the members this app calls. */
public class zo {
    public static void PmWuSOdO(com.ironsource.zo p0) {
    }
    public static java.lang.Object gngQmHsr(com.ironsource.zo p0) {
        return null;
    }
    public static void whhQzVhJ(com.ironsource.zo p0) {
    }
    public static void dxCNPHof(com.ironsource.zo p0) {
    }
}
