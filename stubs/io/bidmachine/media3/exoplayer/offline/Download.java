package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for Download of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class Download {
}
