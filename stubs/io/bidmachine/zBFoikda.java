package io.bidmachine;

/** Stand-in for zBFoikda of the BidMachine SDK (not served): only the members this app calls. */
public class zBFoikda {
    public static class dxCNPHof_2 {
        public static java.lang.Object JumDVwUs(io.bidmachine.utils.BMError p0) {
            return null;
        }
        public static java.lang.Object OcRIrQdF(io.bidmachine.utils.BMError p0) {
            return null;
        }
        public static void sYIOsdym(io.bidmachine.utils.BMError p0, io.bidmachine.AdProcessCallback p1) {
        }
    }
}
