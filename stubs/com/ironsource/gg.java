package com.ironsource;

/** Stand-in for gg of the ironSource SDK (not served): only the members this app calls. */
public class gg {
    public static void nvJULBLc(com.ironsource.gg p0, com.ironsource.gg.b p1, android.view.View p2) {
    }
    public static class b {
    }
}
