package com.ironsource;

/** Stand-in for pq~a of the ironSource SDK (not served): only the members this app calls. */
public class pq$a {
    public static void nvJULBLc(com.ironsource.bq p0, com.ironsource.hq p1) {
    }
}
