package io.bidmachine.ads.networks.gam;

/** Stand-in for GAMLoader of the BidMachine SDK (not served): only the members this app calls. */
public class GAMLoader {
    public static class PmWuSOdO_2 {
        public static void nvJULBLc(PmWuSOdO_2 p0, io.bidmachine.AdsFormat p1, whhQzVhJ_2 p2) {
        }
    }
    public static class whhQzVhJ_2 {
    }
    public static int gngQmHsr(io.bidmachine.ads.networks.gam.GAMUnitData p0, io.bidmachine.ads.networks.gam.GAMUnitData p1) {
        return 0;
    }
}
