package io.bidmachine;

/** Stand-in for Executable of the BidMachine SDK (not served): only the members this app calls. */
public interface Executable {
    default void execute(java.lang.Object arg0) {
    }
}
