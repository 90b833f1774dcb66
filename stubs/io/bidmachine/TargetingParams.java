package io.bidmachine;

/** Stand-in for TargetingParams of the BidMachine SDK (not served): only the members this app calls. */
public class TargetingParams {
    public static java.lang.Object nvJULBLc(io.bidmachine.protobuf.sdk.App.Builder p0, java.lang.String[] p1) {
        return null;
    }
}
