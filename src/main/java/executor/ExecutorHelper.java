/*
 * ExecutorCallback is the one type here that is both a TaskListener and an ExecutorTask. Each
 * instance serves exactly one target, a helper or a future, and leaves the other field null. Code
 * that uses a callback has to check which of the two is set.
 */
package executor;

import java.util.concurrent.CompletableFuture;

/** Runs tasks for a caller and tells it how one ended: a failure goes to the helper, the outcome to the future. */
public abstract class ExecutorHelper {

    /** Called when a task run for this helper threw. */
    public abstract void onError(Exception e);

    /** Hears about one task run. */
    public interface TaskListener {
    }

    /** A task whose outcome completes a future. */
    public interface ExecutorTask {
    }

    /** The listener of a task run for a helper or for a future. */
    public static final class ExecutorCallback implements TaskListener, ExecutorTask {
        public final ExecutorHelper helper;
        public final CompletableFuture<Object> future;

        /**
         * Helper-bound form; the future stays null.
         */
        public ExecutorCallback(ExecutorHelper helper) {
            this.helper = helper;
            this.future = null;
        }

        /**
         * Future-bound form; the helper stays null.
         */
        public ExecutorCallback(CompletableFuture<Object> future) {
            this.helper = null;
            this.future = future;
        }
    }
}
