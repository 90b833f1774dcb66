/*
 * Links a loader to its BreakInCapture: onLoaded clears the owner's cached values and rules.
 */
package app.remoteconfig;

/**
 * Refreshes the config reader when its loader has new values.
 */
public final class LoaderCallback {
    public final BreakInCapture owner;

    public LoaderCallback(BreakInCapture owner) {
        this.owner = owner;
    }

    public final void onLoaded() {
        owner.refresh();
    }
}
