package io.bidmachine.media3.exoplayer;

/** Stand-in for DecoderReuseEvaluation of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DecoderReuseEvaluation {
}
