package com.applovin.impl.mediation;

/** Stand-in for d of the AppLovin SDK (not served): only the members this app calls. */
public class d {
    public static class b { }
}
