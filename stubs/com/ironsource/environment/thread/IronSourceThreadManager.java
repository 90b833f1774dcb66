package com.ironsource.environment.thread;

/** Stand-in for IronSourceThreadManager of the ironSource SDK (not served): only the members this app calls. */
public class IronSourceThreadManager {
    public static void PmWuSOdO(java.util.concurrent.CountDownLatch p0) {
    }
}
