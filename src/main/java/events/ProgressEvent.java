/*
 * Immutable snapshot of progress: current out of total entries, so 30 of 120 means a quarter is
 * done.
 */
package events;

/**
 * Posted while an archive is extracted: how many of the entries are done.
 */
public final class ProgressEvent {
    public final long total;
    public final long current;

    public ProgressEvent(long total, long current) {
        this.total = total;
        this.current = current;
    }
}
