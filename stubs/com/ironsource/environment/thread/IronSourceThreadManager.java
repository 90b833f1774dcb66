package com.ironsource.environment.thread;

/** Stand-in for IronSourceThreadManager of the ironSource SDK (not served): only the members this app calls. */
public class IronSourceThreadManager {
    public static void PmWuSOdO(java.util.concurrent.CountDownLatch p0) {
    }
    public static void nvJULBLc(Runnable runnable, java.util.concurrent.CountDownLatch latch) { runnable.run(); latch.countDown(); }
}
