/*
 * Subclasses supply createCounter, and the concurrent queue lets counter readings be added and
 * drained from several threads without extra locking.
 */
package metrics;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Takes performance counters at given times and keeps those it could take, in order. */
public abstract class TraceRegistry {
    public final ConcurrentLinkedQueue<Object> counters = new ConcurrentLinkedQueue<>();

    /** A counter reading taken at the time, or null when none can be taken. */
    public abstract Object createCounter(Timer time);
}
