/*
 * Base for gauge samplers; subclasses read the gauge once per call.
 */
package gauges;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Samples a device gauge (CPU or memory use) at a time; the readings taken so far are kept in
 * order.
 */
public abstract class GaugeSampler {
    /**
     * A concurrent queue, so readings can be added and drained from different threads.
     */
    public final ConcurrentLinkedQueue<Object> readings = new ConcurrentLinkedQueue<>();

    /** A reading taken at the time, or null when the gauge cannot be read. */
    public abstract Object collectReading(Timer time);
}
