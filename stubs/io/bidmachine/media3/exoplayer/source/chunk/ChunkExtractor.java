package io.bidmachine.media3.exoplayer.source.chunk;

/** Stand-in for ChunkExtractor of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class ChunkExtractor {
    public static interface Factory {
        /**
         * This returns null by default, while media3 leaves the factory method abstract.
         */
        default io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor createProgressiveMediaExtractor(int i, io.bidmachine.media3.common.Format format, boolean z, java.util.List list, io.bidmachine.media3.extractor.TrackOutput trackOutput, io.bidmachine.media3.exoplayer.analytics.PlayerId playerId) {
            return null;
        }
    }
}
