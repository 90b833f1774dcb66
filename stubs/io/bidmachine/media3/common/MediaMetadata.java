package io.bidmachine.media3.common;

/** Stand-in for MediaMetadata of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class MediaMetadata {
}
