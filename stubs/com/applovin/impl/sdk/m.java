package com.applovin.impl.sdk;

/** Stand-in for m of the AppLovin SDK (not served): only the members this app calls. */
public class m {
    public static void PmWuSOdO(m m, Long time) { }
}
