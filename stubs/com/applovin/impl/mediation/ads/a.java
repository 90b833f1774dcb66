package com.applovin.impl.mediation.ads;

/** Stand-in for a of the AppLovin SDK (not served): only the members this app calls. */
public class a {
    public static class a_2 { }
}
