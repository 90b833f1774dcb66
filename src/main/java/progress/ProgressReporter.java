/*
 * Holds only Listener, a marker interface with no methods.
 */
package progress;

/**
 * Reports the progress of long work.
 */
public final class ProgressReporter {
    public interface Listener {
    }
}
