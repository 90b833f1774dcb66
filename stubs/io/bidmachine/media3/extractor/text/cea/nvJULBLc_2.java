package io.bidmachine.media3.extractor.text.cea;

/** Stand-in for nvJULBLc_2 of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class nvJULBLc_2 {
    public void releaseOutputBuffer(io.bidmachine.media3.extractor.text.cea.nvJULBLc_2.whhQzVhJ_2 p0) {
    }
    public static class whhQzVhJ_2 extends io.bidmachine.media3.decoder.DecoderOutputBuffer {
    }
}
