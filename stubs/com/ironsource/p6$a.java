package com.ironsource;

/** Stand-in for p6~a of the ironSource SDK (not served): only the members this app calls. */
public class p6$a {
    public static void nvJULBLc(android.view.View p0, com.ironsource.p6 p1) {
    }
}
