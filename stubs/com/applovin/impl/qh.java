package com.applovin.impl;

/** Stand-in for qh of the AppLovin SDK (not served): only the members this app calls. */
public class qh {
    public static class c {
    }
    public static class f {
    }
}
