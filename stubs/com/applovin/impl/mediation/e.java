package com.applovin.impl.mediation;

/** Stand-in for e of the AppLovin SDK (not served): only the members this app calls. */
public class e {
    public static void nvJULBLc(com.applovin.impl.fi p0, com.applovin.mediation.adapter.MaxAdapter.InitializationStatus p1, java.lang.String p2) {
    }
}
