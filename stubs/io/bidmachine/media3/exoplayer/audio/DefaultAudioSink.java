package io.bidmachine.media3.exoplayer.audio;

/** Stand-in for DefaultAudioSink of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DefaultAudioSink {
    public static void nvJULBLc(android.media.AudioTrack p0, io.bidmachine.media3.common.util.ConditionVariable p1) {
    }
}
