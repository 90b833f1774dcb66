package io.bidmachine.media3.exoplayer.analytics;

/** Stand-in for PlayerId of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class PlayerId {
}
