/*
 * Holds static dispatcher helpers whose bodies are empty, so any call to them here has no effect.
 */
package io.bidmachine.media3.exoplayer.source;

/** Stand-in for MediaSourceEventListener of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class MediaSourceEventListener {
    public static class EventDispatcher {
        public static void PmWuSOdO(io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.source.MediaSourceEventListener p1, io.bidmachine.media3.exoplayer.source.MediaLoadData p2) {
        }
        public static void OcRIrQdF(io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.source.MediaSourceEventListener p1, io.bidmachine.media3.exoplayer.source.LoadEventInfo p2, io.bidmachine.media3.exoplayer.source.MediaLoadData p3) {
        }
        public static void dxCNPHof(io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.source.MediaSourceEventListener p1, io.bidmachine.media3.exoplayer.source.MediaSource.MediaPeriodId p2, io.bidmachine.media3.exoplayer.source.MediaLoadData p3) {
        }
    }
}
