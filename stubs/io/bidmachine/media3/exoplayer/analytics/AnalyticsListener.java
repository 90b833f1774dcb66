package io.bidmachine.media3.exoplayer.analytics;

/** Stand-in for AnalyticsListener of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class AnalyticsListener {
    public static class EventTime {
    }
    public void onEvents(io.bidmachine.media3.common.Player player, Events events) { }
    public static final class Events { public final io.bidmachine.media3.common.FlagSet flags; public final android.util.SparseArray<EventTime> eventTimes; public Events(io.bidmachine.media3.common.FlagSet flags, android.util.SparseArray<EventTime> eventTimes) { this.flags = flags; this.eventTimes = eventTimes; } }
}
