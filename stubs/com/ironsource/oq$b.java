package com.ironsource;

/** Stand-in for oq~b of the ironSource SDK (not served): only the members this app calls. */
public class oq$b {
    public static void nvJULBLc(com.ironsource.dq p0) {
    }
    public static void PmWuSOdO(android.content.Context p0, com.ironsource.bq p1) {
    }
}
