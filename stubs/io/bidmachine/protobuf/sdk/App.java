package io.bidmachine.protobuf.sdk;

/** Stand-in for App of the BidMachine SDK (not served): only the members this app calls. */
public class App {
    public static class Builder {
        /**
         * This returns null rather than the builder, unlike protobuf-generated setters.
         */
        public java.lang.Object setFmwname(java.lang.String p0) {
            return null;
        }
    }
}
