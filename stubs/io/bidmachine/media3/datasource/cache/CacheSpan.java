package io.bidmachine.media3.datasource.cache;

/** Stand-in for CacheSpan of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class CacheSpan {
}
