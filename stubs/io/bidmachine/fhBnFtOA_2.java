package io.bidmachine;

/** Stand-in for fhBnFtOA_2 of the BidMachine SDK (not served): only the members this app calls. */
public class fhBnFtOA_2 {
    public static void PmWuSOdO(io.bidmachine.fhBnFtOA_2 p0, android.content.Context p1) {
    }
    public static void dxCNPHof(android.content.Context p0) {
    }
    public static void nvJULBLc(android.content.Context p0) {
    }
}
