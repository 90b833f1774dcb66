package io.bidmachine.protobuf;

/** Stand-in for Waterfall of the BidMachine SDK (not served): only the members this app calls. */
public class Waterfall {
    public static class Configuration {
        public static class AdUnit {
        }
    }
}
