package io.bidmachine.media3.extractor;

/** Stand-in for BinarySearchSeeker of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class BinarySearchSeeker {
    public static interface SeekTimestampConverter {
        /**
         * This default returns 0 for every time; media3's interface method has no body and must be
         * implemented.
         */
        default long timeUsToTargetTime(long timeUs) {
            return 0L;
        }
    }
}
