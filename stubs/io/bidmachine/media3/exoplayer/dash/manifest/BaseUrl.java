package io.bidmachine.media3.exoplayer.dash.manifest;

/** Stand-in for BaseUrl of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class BaseUrl {
}
