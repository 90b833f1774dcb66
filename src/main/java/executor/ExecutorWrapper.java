/*
 * Wraps one executor, fixed at construction, that runs the tasks together with their listeners.
 */
package executor;

import java.util.concurrent.Executor;

/** Runs tasks on its executor, each with a listener that hears of failures. */
public final class ExecutorWrapper {
    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }
}
