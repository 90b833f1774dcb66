package io.bidmachine.media3.exoplayer.hls.playlist;

/** Stand-in for DefaultHlsPlaylistTracker of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DefaultHlsPlaylistTracker {
    public static class whhQzVhJ_2 {
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.hls.playlist.DefaultHlsPlaylistTracker.whhQzVhJ_2 p0, android.net.Uri p1) {
        }
    }
}
