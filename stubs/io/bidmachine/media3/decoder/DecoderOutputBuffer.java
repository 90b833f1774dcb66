package io.bidmachine.media3.decoder;

/** Stand-in for DecoderOutputBuffer of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DecoderOutputBuffer {
    public static interface Owner {
        /**
         * A no-op by default here, while media3 leaves it abstract.
         */
        default void releaseOutputBuffer(io.bidmachine.media3.decoder.DecoderOutputBuffer buffer) {
        }
    }
}
