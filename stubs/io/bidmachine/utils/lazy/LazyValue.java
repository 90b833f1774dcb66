package io.bidmachine.utils.lazy;

/** Stand-in for LazyValue of the BidMachine SDK (not served): only the members this app calls. */
public interface LazyValue {
    default java.lang.Object get() {
        return null;
    }
}
