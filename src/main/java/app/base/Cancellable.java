/*
 * A single check that long-running work polls to decide whether to stop.
 */
package app.base;

/**
 * Asked by long file work between steps, so the user can stop it.
 */
public interface Cancellable {

    boolean isCancelled();
}
