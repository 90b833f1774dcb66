package io.bidmachine.media3.common;

/** Stand-in for SimpleBasePlayer of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class SimpleBasePlayer {
    public static void bEbJXkte(io.bidmachine.media3.common.Tracks p0, io.bidmachine.media3.common.Player.Listener p1) {
    }
    public static void kwUhPUUy(io.bidmachine.media3.common.SimpleBasePlayer.State p0, int p1, io.bidmachine.media3.common.Player.Listener p2) {
    }
    public static void uTrBWmei(io.bidmachine.media3.common.SimpleBasePlayer p0, io.bidmachine.media3.common.Player.Listener p1, io.bidmachine.media3.common.FlagSet p2) {
    }
    public static void GrEDVnkK(io.bidmachine.media3.common.SimpleBasePlayer p0, playback.PlaybackUpdate p1) {
    }
    public static class State {
    }
}
