/*
 * Subclasses supply createTrace, and the concurrent queue lets traces be added and drained from
 * different threads without extra locking.
 */
package metrics;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Takes performance traces at given times and keeps those it could take, in order. */
public abstract class TraceCollector {
    public final ConcurrentLinkedQueue<Object> traces = new ConcurrentLinkedQueue<>();

    /** A trace taken at the time, or null when none can be taken. */
    public abstract Object createTrace(Timer time);
}
