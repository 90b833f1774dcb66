package io.bidmachine.media3.exoplayer;

/** Stand-in for DecoderReuseEvaluation of the BidMachine SDK (not served): only the members this app calls. */
public class DecoderReuseEvaluation {
}
