package io.bidmachine.media3.exoplayer.analytics;

/** Stand-in for AnalyticsListener of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class AnalyticsListener {
    public static class EventTime {
    }
}
