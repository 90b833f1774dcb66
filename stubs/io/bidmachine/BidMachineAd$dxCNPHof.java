package io.bidmachine;

/** Stand-in for BidMachineAd~dxCNPHof of the BidMachine SDK (not served): only the members this app calls. */
public class BidMachineAd$dxCNPHof {
    public static void nvJULBLc(io.bidmachine.BidMachineAd$dxCNPHof p0, io.bidmachine.utils.BMError p1) {
    }
    public static void PmWuSOdO(io.bidmachine.BidMachineAd$dxCNPHof p0) {
    }
    public static void whhQzVhJ(io.bidmachine.BidMachineAd$dxCNPHof p0, io.bidmachine.utils.BMError p1) {
    }
}
