package io.bidmachine.media3.exoplayer.source;

/** Stand-in for YmAtwtdK_2 of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class YmAtwtdK_2 {
    public static void whhQzVhJ(io.bidmachine.media3.exoplayer.source.YmAtwtdK_2 p0, io.bidmachine.media3.extractor.SeekMap p1) {
    }
}
