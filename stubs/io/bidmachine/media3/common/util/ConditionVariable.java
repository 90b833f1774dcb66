package io.bidmachine.media3.common.util;

/** Stand-in for ConditionVariable of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class ConditionVariable {
    /**
     * This always returns true and keeps no open state, unlike media3, whose open returns false
     * when the condition is already open.
     */
    public synchronized boolean open() { notifyAll(); return true; }
}
