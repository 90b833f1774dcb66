package io.bidmachine.media3.common;

/** Stand-in for FlagSet of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class FlagSet {
    /**
     * Unlike media3, build() discards added flags.
     */
    public static final class Builder { private final java.util.BitSet flags = new java.util.BitSet(); public Builder add(int flag) { flags.set(flag); return this; } public FlagSet build() { return new FlagSet(); } }
}
