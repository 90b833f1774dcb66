package io.bidmachine.media3.common.util;

/** Stand-in for Consumer of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public interface Consumer {
    /**
     * A no-op by default here, while media3 leaves accept abstract.
     */
    default void accept(java.lang.Object object) {
    }
}
