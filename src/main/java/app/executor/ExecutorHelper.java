/*
 * Types for passing on the outcome of one call: an Owner receives either a result or an exception,
 * and ExecutorCallback keeps the Owner it reports to.
 */
package app.executor;

/**
 * Runs a callable on an executor and hands the result or the error to its owner.
 */
public final class ExecutorHelper {
    public interface Listener {
    }

    /** Where the result of one call goes. */
    public interface Owner {
        void setResult(Object result);

        void setError(Exception e);
    }

    public static final class ExecutorCallback implements Listener {
        public final Owner owner;

        public ExecutorCallback(Owner owner) {
            this.owner = owner;
        }
    }
}
