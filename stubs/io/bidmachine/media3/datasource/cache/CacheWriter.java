package io.bidmachine.media3.datasource.cache;

/** Stand-in for CacheWriter of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class CacheWriter {
    public static interface ProgressListener {
        /**
         * A no-op by default here, while media3 leaves it abstract.
         */
        default void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        }
    }
}
