package com.applovin.impl;

/** Stand-in for m4 of the AppLovin SDK (not served): only the members this app calls. */
public class m4 {
    public static void nvJULBLc(com.applovin.impl.m4 p0, com.applovin.impl.i4 p1, android.app.Activity p2) {
    }
}
