package com.ironsource;

/** Stand-in for bp of the ironSource SDK (not served): only the members this app calls. */
public class bp {
    public static void PmWuSOdO(com.ironsource.bp p0, com.ironsource.mi p1) {
    }
}
