/*
 * Wraps one Cancellable, fixed at construction, for a copy to poll between blocks.
 */
package app.base;

/**
 * Carries what a file copy asks between blocks whether it should stop.
 */
public final class ListenerHolder {
    public final Cancellable cancellable;

    public ListenerHolder(Cancellable cancellable) {
        this.cancellable = cancellable;
    }
}
