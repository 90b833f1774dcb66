/*
 * Holds the outcome of a background animation load together with two ordered listener sets, one
 * for loaded values and one for failures.
 */
package anim;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Loads an animation in the background. When done its result holds the value or the failure, and
 * the listeners added for each are told.
 */
public final class AnimationTask<T> {
    /**
     * Volatile, so a result assigned on one thread is seen by the others; it is null until
     * assigned.
     */
    public volatile Result<T> result;
    /**
     * A LinkedHashSet keeps listeners in the order added and ignores a listener added twice.
     */
    public final Set<Listener<T>> successListeners = new LinkedHashSet<>();
    public final Set<Listener<Throwable>> failureListeners = new LinkedHashSet<>();

    public interface Listener<R> {
        void onResult(R result);
    }

    /** A finished load: its value, or the exception that stopped it. */
    public static final class Result<T> {
        public final T value;
        public final Throwable exception;

        public Result(T value, Throwable exception) {
            this.value = value;
            this.exception = exception;
        }
    }
}
