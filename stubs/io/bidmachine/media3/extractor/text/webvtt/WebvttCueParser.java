package io.bidmachine.media3.extractor.text.webvtt;

/** Stand-in for WebvttCueParser of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class WebvttCueParser {
    public static class PmWuSOdO_2 {
        public static int nvJULBLc(io.bidmachine.media3.extractor.text.webvtt.WebvttCueParser.PmWuSOdO_2 p0, io.bidmachine.media3.extractor.text.webvtt.WebvttCueParser.PmWuSOdO_2 p1) {
            return 0;
        }
    }
}
