package com.applovin.impl;

/** Stand-in for t9 of the AppLovin SDK (not served): only the members this app calls. */
public class t9 {
    public java.lang.Object N() {
        return null;
    }
}
