package io.bidmachine.media3.exoplayer;

/** Stand-in for bEbJXkte_2 of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class bEbJXkte_2 {
}
