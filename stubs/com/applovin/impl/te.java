package com.applovin.impl;

/** Stand-in for te of the AppLovin SDK (not served): only the members this app calls. */
public class te {
    public static void nvJULBLc(com.applovin.impl.te p0) {
    }
}
