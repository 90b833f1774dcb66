package executor;

/** Runs tasks for a caller and tells it when one fails. */
public abstract class ExecutorHelper {

    /** Called when a task run for this helper threw. */
    public abstract void onError(Exception e);

    /** Called when a task run for this helper finished; nothing more is needed by default. */
    public void onComplete(Object result) {
    }

    /** Hears about one task run. */
    public interface TaskListener {
    }

    /** The listener of a task run for a helper: a failure goes to that helper. */
    public static final class ExecutorCallback implements TaskListener {
        public final ExecutorHelper helper;

        public ExecutorCallback(ExecutorHelper helper) {
            this.helper = helper;
        }
    }
}
