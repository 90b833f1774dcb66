package io.bidmachine.media3.exoplayer.video;

/** Stand-in for VideoRendererEventListener of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class VideoRendererEventListener {
    public static class EventDispatcher {
        public static void McnFSPUj(io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher p0, io.bidmachine.media3.common.Format p1, io.bidmachine.media3.exoplayer.DecoderReuseEvaluation p2) {
        }
        public static void PmWuSOdO(io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher p0, java.lang.Exception p1) {
        }
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher p0, java.lang.String p1, long p2, long p3) {
        }
        public static void zBFoikda(io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.DecoderCounters p1) {
        }
    }
}
