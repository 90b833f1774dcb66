/*
 * Pairs a job with its listener. isCancelled is volatile, so a cancel set on one thread is seen by
 * the thread that hands the job on.
 */
package loader;

/**
 * A job waiting to be handed to its listener. A cancelled job is never handed on.
 */
public final class PendingJob {
    public final Listener listener;
    public volatile boolean isCancelled = false;

    public PendingJob(Listener listener) {
        this.listener = listener;
    }

    /**
     * Receives a job once it is ready to run.
     */
    public interface Listener {
        void onJobReady(PendingJob job);
    }
}
