/*
 * Gathers listener-set building blocks: Invocation2 is the per-listener callback, Subscriber wraps
 * one listener with its removed and dispatched flags and its own Flags, and Flags records raised
 * flag numbers in a SparseBooleanArray.
 */
package app.metadata.util;

import android.util.SparseBooleanArray;

/**
 * Listener set pieces: an event handed to each listener, and the entry that holds one listener
 * together with the event flags raised for it since its last iteration.
 */
public final class Broadcaster {

    /**
     * One event, invoked once for each listener of the set.
     */
    public interface Invocation2<T> {
        void invoke(T listener);
    }

    /**
     * A listener of the set. Once removed, no further events reach it; dispatched tells that an
     * event reached it since the last iteration finished.
     */
    public static final class Subscriber<T> {
        public final T listener;
        public final Flags owner = new Flags();
        public boolean removed;
        public boolean dispatched;

        public Subscriber(T listener) {
            this.listener = listener;
        }
    }

    /**
     * The event flags raised for one listener.
     */
    public static final class Flags {
        public final SparseBooleanArray raised = new SparseBooleanArray();

        public void notifyProgress(int flag) {
            // append is fast for ascending keys and falls back to a normal insert otherwise;
            // raising the same flag twice keeps a single entry.
            raised.append(flag, true);
        }
    }
}
