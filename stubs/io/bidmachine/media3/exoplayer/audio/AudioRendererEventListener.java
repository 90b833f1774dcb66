package io.bidmachine.media3.exoplayer.audio;

/** Stand-in for AudioRendererEventListener of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class AudioRendererEventListener {
    /** Like the player's listener interface, a decoder event is ignored unless overridden. */
    public void onAudioDecoderInitialized(java.lang.String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static class EventDispatcher {
        public static void dxCNPHof(io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher p0, io.bidmachine.media3.common.Format p1, io.bidmachine.media3.exoplayer.DecoderReuseEvaluation p2) {
        }
        public io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener listener;
        public static void YmAtwtdK(io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.DecoderCounters p1) {
        }
        public static void gngQmHsr(io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher p0, java.lang.Exception p1) {
        }
        public static java.lang.Object nvJULBLc(io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher p0, java.lang.Exception p1) {
            return null;
        }
        public static void zBFoikda(io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher p0, java.lang.String p1) {
        }
    }
}
