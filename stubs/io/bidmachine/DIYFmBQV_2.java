package io.bidmachine;

/** Stand-in for DIYFmBQV_2 of the BidMachine SDK (not served): only the members this app calls. */
public class DIYFmBQV_2 {
    public static void nvJULBLc(io.bidmachine.protobuf.sdk.ContextualData.ImpressionData.Builder p0, java.lang.Object p1) {
    }
}
