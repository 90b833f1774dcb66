package io.bidmachine.media3.common.util;

/** Stand-in for ListenerSet of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class ListenerSet {
    public static void PmWuSOdO(java.util.concurrent.CopyOnWriteArraySet p0, int p1, io.bidmachine.media3.common.util.ListenerSet.Event p2) {
    }
    public static boolean nvJULBLc(io.bidmachine.media3.common.util.ListenerSet p0, android.os.Message p1) {
        return false;
    }
    /**
     * Both invoke overloads do nothing by default here, while media3 declares only one
     * invoke(listener), and it is abstract.
     */
    public static interface Event {
        default void invoke(java.lang.Object o) {
        }
        default void invoke(java.lang.Object p1, io.bidmachine.media3.common.FlagSet p2) {
        }
    }
    /**
     * A no-op by default here, while media3 leaves invoke abstract.
     */
    public static interface IterationFinishedEvent {
        default void invoke(java.lang.Object listener, io.bidmachine.media3.common.FlagSet flags) {
        }
    }
    public final java.util.concurrent.CopyOnWriteArraySet<ListenerHolder> holders = new java.util.concurrent.CopyOnWriteArraySet<>();
    public IterationFinishedEvent finishedEvent = new IterationFinishedEvent() { };
    public boolean released;
    public static final class ListenerHolder { public final Object listener; public boolean released; public boolean needsFinishedEvent; public io.bidmachine.media3.common.FlagSet.Builder flagsBuilder = new io.bidmachine.media3.common.FlagSet.Builder(); public ListenerHolder(Object listener) { this.listener = listener; } }
}
