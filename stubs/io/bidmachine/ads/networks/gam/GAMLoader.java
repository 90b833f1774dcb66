package io.bidmachine.ads.networks.gam;

/** Stand-in for GAMLoader of the BidMachine SDK (not served): only the members this app calls. */
public class GAMLoader {
    public static int gngQmHsr(io.bidmachine.ads.networks.gam.GAMUnitData p0, io.bidmachine.ads.networks.gam.GAMUnitData p1) {
        return 0;
    }
}
