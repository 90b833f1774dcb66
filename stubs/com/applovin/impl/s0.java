package com.applovin.impl;

/** Stand-in for s0 of the AppLovin SDK (not served): only the members this app calls. */
public class s0 {
    public static class a {
    }
}
