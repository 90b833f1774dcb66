package com.applovin.impl.sdk;

/** Stand-in for q of the AppLovin SDK (not served): only the members this app calls. */
public class q {
    public static void gngQmHsr(q q, java.util.List<?> list) { }
}
