package com.applovin.impl;

/** Stand-in for yg of the AppLovin SDK (not served): only the members this app calls. */
public class yg {
    public static class a {
        public void a(com.applovin.impl.yg source) {
        }
    }
}
