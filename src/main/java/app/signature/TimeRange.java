/*
 * Pairs a fixed start time with an end time that can be changed later.
 */
package app.signature;

public final class TimeRange {

    public final long startTime;

    public long endTime;

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
