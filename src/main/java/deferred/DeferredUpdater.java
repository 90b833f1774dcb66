/*
 * A single abstract hook that subclasses fill in with the view's refresh.
 */
package deferred;

/** Brings a view up to date when a posted update runs; force redraws even when nothing changed. */
public abstract class DeferredUpdater {
    public abstract void update(boolean force);
}
