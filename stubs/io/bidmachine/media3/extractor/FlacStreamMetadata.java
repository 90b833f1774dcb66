package io.bidmachine.media3.extractor;

/** Stand-in for FlacStreamMetadata of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class FlacStreamMetadata {
    /**
     * This always returns 0; media3 scales the time by the sample rate to get a sample index.
     */
    public long getSampleNumber(long p0) {
        return 0L;
    }
}
