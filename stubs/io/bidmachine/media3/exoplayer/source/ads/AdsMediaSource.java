package io.bidmachine.media3.exoplayer.source.ads;

/** Stand-in for AdsMediaSource of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class AdsMediaSource {
    public static void whhQzVhJ(io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource p0, io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.whhQzVhJ_2 p1) {
    }
    public static class PmWuSOdO_2 {
        public static void PmWuSOdO(io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.PmWuSOdO_2 p0, io.bidmachine.media3.exoplayer.source.MediaSource.MediaPeriodId p1, java.io.IOException p2) {
        }
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.PmWuSOdO_2 p0, io.bidmachine.media3.exoplayer.source.MediaSource.MediaPeriodId p1) {
        }
    }
    public static class whhQzVhJ_2 {
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource.whhQzVhJ_2 p0, io.bidmachine.media3.common.AdPlaybackState p1) {
        }
    }
}
