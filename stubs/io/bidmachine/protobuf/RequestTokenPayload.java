package io.bidmachine.protobuf;

/** Stand-in for RequestTokenPayload of the BidMachine SDK (not served): only the members this app calls. */
public class RequestTokenPayload {
    public static class Builder {
        /**
         * This returns null; protobuf-generated setters return the builder itself, so chained
         * calls would fail here.
         */
        public java.lang.Object setDeviceData(io.bidmachine.protobuf.sdk.Device.Builder p0) {
            return null;
        }
    }
}
