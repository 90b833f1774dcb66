package com.ironsource;

/** Stand-in for w6 of the ironSource SDK (not served): only the members this app calls. */
public class w6 {
    public static void PmWuSOdO(com.ironsource.w6 p0, com.ironsource.mediationsdk.logger.IronSourceError p1) {
    }
    public static void nvJULBLc(com.ironsource.w6 p0, com.ironsource.mi p1, com.ironsource.jf p2) {
    }
}
