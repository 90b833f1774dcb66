package io.bidmachine.protobuf.sdk;

/** Stand-in for Session of the BidMachine SDK (not served): only the members this app calls. */
public class Session {
    /**
     * Both setters in this file return null; protobuf-generated ones return their builder.
     */
    public static class Builder {
        public java.lang.Object setContext(io.bidmachine.protobuf.sdk.Session.Context.Builder p0) {
            return null;
        }
    }
    public static class Context {
        public static class Builder {
            public java.lang.Object addData(io.bidmachine.protobuf.sdk.ContextualData.Builder p0) {
                return null;
            }
        }
    }
}
