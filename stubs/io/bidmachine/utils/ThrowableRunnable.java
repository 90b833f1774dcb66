package io.bidmachine.utils;

/** Stand-in for ThrowableRunnable of the BidMachine SDK (not served): only the members this app calls. */
public interface ThrowableRunnable {
    default void run() {
    }
}
