package io.bidmachine.media3.extractor;

/** Stand-in for TrackOutput of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class TrackOutput {
}
