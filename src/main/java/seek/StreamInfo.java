/*
 * Duration divided by timebase gives seconds: 150000 units at 50000 per second is 3 seconds.
 */
package seek;

/**
 * The timing of a stream: its timebase (units per second) and its duration in those units.
 */
public final class StreamInfo {
    public final long timebase;
    public final long duration;

    public StreamInfo(long timebase, long duration) {
        this.timebase = timebase;
        this.duration = duration;
    }
}
