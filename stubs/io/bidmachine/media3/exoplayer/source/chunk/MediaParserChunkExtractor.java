package io.bidmachine.media3.exoplayer.source.chunk;

/** Stand-in for MediaParserChunkExtractor of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class MediaParserChunkExtractor {
    public static io.bidmachine.media3.exoplayer.source.chunk.ChunkExtractor nvJULBLc(int p0, io.bidmachine.media3.common.Format p1, boolean p2, java.util.List p3, io.bidmachine.media3.extractor.TrackOutput p4, io.bidmachine.media3.exoplayer.analytics.PlayerId p5) {
        return null;
    }
}
