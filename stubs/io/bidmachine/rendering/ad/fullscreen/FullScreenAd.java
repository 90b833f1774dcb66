package io.bidmachine.rendering.ad.fullscreen;

/** Stand-in for FullScreenAd of the BidMachine SDK (not served): only the members this app calls. */
public class FullScreenAd {
    public static void OcRIrQdF(io.bidmachine.rendering.ad.fullscreen.FullScreenAd p0) {
    }
    public static void dxCNPHof(io.bidmachine.rendering.ad.fullscreen.FullScreenAd p0, io.bidmachine.rendering.model.Error p1) {
    }
    public static void nvJULBLc(io.bidmachine.rendering.ad.fullscreen.FullScreenAd p0, io.bidmachine.rendering.model.Error p1) {
    }
    public static void YmAtwtdK(io.bidmachine.rendering.ad.fullscreen.FullScreenAd p0) {
    }
}
