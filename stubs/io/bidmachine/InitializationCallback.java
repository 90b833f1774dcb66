package io.bidmachine;

/** Stand-in for InitializationCallback of the BidMachine SDK (not served): only the members this app calls. */
public class InitializationCallback {
    public java.lang.Object onInitialized() {
        return null;
    }
}
