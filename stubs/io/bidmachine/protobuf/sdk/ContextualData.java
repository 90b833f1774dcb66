package io.bidmachine.protobuf.sdk;

/** Stand-in for ContextualData of the BidMachine SDK (not served): only the members this app calls. */
public class ContextualData {
    public static class Builder {
    }
    public static class ImpressionData {
        /**
         * These setters return null; protobuf-generated setters return the same builder so calls
         * can chain.
         */
        public static class Builder {
            public java.lang.Object setImimd(java.lang.Integer p0) {
                return null;
            }
            public java.lang.Object setImwp(java.lang.Float p0) {
                return null;
            }
            public java.lang.Object setWp(java.lang.Float p0) {
                return null;
            }
        }
    }
}
