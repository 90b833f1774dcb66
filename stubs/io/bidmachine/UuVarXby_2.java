package io.bidmachine;

/** Stand-in for UuVarXby_2 of the BidMachine SDK (not served): only the members this app calls. */
public class UuVarXby_2 {
    public static java.lang.Object nvJULBLc(java.lang.String p0, com.explorestack.protobuf.MessageOrBuilder p1) {
        return null;
    }
}
