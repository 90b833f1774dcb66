package io.bidmachine.rendering.ad.view;

/** Stand-in for AdView of the BidMachine SDK (not served): only the members this app calls. */
public class AdView {
    public static void PmWuSOdO(io.bidmachine.rendering.ad.view.AdView p0) {
    }
    public static void pEBVorIo(io.bidmachine.rendering.ad.view.AdView p0, io.bidmachine.rendering.model.Error p1) {
    }
    public static void zBFoikda(io.bidmachine.rendering.ad.view.AdView p0) {
    }
}
