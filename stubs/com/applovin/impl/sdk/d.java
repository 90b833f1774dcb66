package com.applovin.impl.sdk;

/** Stand-in for d of the AppLovin SDK (not served): only the members this app calls. */
public class d {
    public static void PmWuSOdO(d d) { }
}
