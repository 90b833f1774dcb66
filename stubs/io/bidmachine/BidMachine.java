package io.bidmachine;

/** Stand-in for BidMachine of the BidMachine SDK (not served): only the members this app calls. */
public class BidMachine {
    public static java.lang.Object OcRIrQdF(java.lang.Boolean p0) {
        return null;
    }
    public static java.lang.Object whhQzVhJ(java.lang.Boolean p0) {
        return null;
    }
    public static Object dxCNPHof(String sellerId, java.util.List<?> networks) { return null; }
}
