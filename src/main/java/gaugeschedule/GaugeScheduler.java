package gaugeschedule;

/** Starts collecting a device gauge at a sampling interval. */
public abstract class GaugeScheduler {
    /** Starts collecting the gauge named by key every value milliseconds. */
    public abstract void schedule(String key, long value);
}
