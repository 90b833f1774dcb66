package com.ironsource;

/** Stand-in for y6 of the ironSource SDK (not served): only the members this app calls. */
public class y6 {
    public static void PmWuSOdO(y6 y6, com.ironsource.mediationsdk.logger.IronSourceError error) { }
}
