/*
 * Abstract base whose state lives in plain fields: remaining starts at the constructor's count,
 * finished starts false and error null, and subclasses supply complete().
 */
package concurrent;

/**
 * Completes once it has been counted down to zero; counting past zero records an error instead.
 */
public abstract class CountdownTask {
    public final Object lock = new Object();
    public long remaining;
    public boolean finished;
    public Exception error;

    public CountdownTask(long count) {
        this.remaining = count;
    }

    /** Runs when the count reaches zero. */
    public abstract void complete();
}
