package executor;

import java.util.concurrent.CompletableFuture;

/**
 * Runs a task and completes its future with the outcome.
 */
public final class ExecutorHelper {
    public interface ExecutorTask {
    }

    public static final class ExecutorCallback implements ExecutorTask {
        public final CompletableFuture<Object> future;

        public ExecutorCallback(CompletableFuture<Object> future) {
            this.future = future;
        }
    }
}
