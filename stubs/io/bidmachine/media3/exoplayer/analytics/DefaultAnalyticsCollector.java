package io.bidmachine.media3.exoplayer.analytics;

/** Stand-in for DefaultAnalyticsCollector of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DefaultAnalyticsCollector {
    /**
     * The clock is ignored here, while media3 keeps it to build event times.
     */
    public DefaultAnalyticsCollector(io.bidmachine.media3.common.util.Clock p0) {
    }
    public DefaultAnalyticsCollector() {
    }
    public static void AehkkxkR(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, io.bidmachine.media3.common.PlaybackException p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void DQXItkqu(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, java.lang.Exception p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void DeJoCIgx(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, int p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void LuAtzfrt(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, boolean p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void MIpQNPFo(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, io.bidmachine.media3.common.text.CueGroup p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void McnFSPUj(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, boolean p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void NvwnjCUf(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, io.bidmachine.media3.common.Player.Commands p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void PmWuSOdO(io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector p0) {
    }
    public static void SolveTra(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, long p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void TYUfMyJm(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, java.util.List p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static java.lang.Object TzveJSLb(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p1) {
        return null;
    }
    public static void YoILzWuB(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, java.lang.Exception p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void bEbJXkte(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p1) {
    }
    public static void bFbPZSna(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, io.bidmachine.media3.common.VideoSize p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static void cgRusnww(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, io.bidmachine.media3.common.MediaMetadata p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static java.lang.Object qpguTvSG(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, java.lang.Exception p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
        return null;
    }
    public static void sNomvYRq(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, java.lang.String p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
    }
    public static java.lang.Object xlOuaeLN(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime p0, io.bidmachine.media3.exoplayer.DecoderCounters p1, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener p2) {
        return null;
    }
    public static void JSdBwgoi(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener, io.bidmachine.media3.common.FlagSet flags) { }
    public final io.bidmachine.media3.common.util.ListenerSet listenerSet = new io.bidmachine.media3.common.util.ListenerSet();
    /**
     * This always returns a new empty EventTime, while media3 builds one from the current player
     * state and timeline.
     */
    public io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime currentEventTime() { return new io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime(); }
    /**
     * This calls the event directly on each unreleased holder and ignores eventTime and eventFlag,
     * while media3 records the event time under the flag and queues the event through its
     * ListenerSet.
     */
    public void sendEvent(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int eventFlag, io.bidmachine.media3.common.util.ListenerSet.Event event) { for (io.bidmachine.media3.common.util.ListenerSet.ListenerHolder holder : listenerSet.holders) { if (!holder.released) { event.invoke(holder.listener); } } }
    public static void JumDVwUs(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, io.bidmachine.media3.exoplayer.DecoderCounters counters, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener) { }
    public static void pEBVorIo(io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, io.bidmachine.media3.common.MediaMetadata metadata, io.bidmachine.media3.exoplayer.analytics.AnalyticsListener listener) { }
    public final android.util.SparseArray<io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime> eventTimes = new android.util.SparseArray<>();
}
