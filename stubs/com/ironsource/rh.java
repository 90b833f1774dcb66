package com.ironsource;

/** Stand-in for rh of the ironSource SDK (not served): only the members this app calls. */
public class rh {
    public static void nvJULBLc(rh rh, com.ironsource.mediationsdk.logger.IronSourceError error) { }
}
