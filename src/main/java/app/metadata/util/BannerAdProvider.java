/*
 * Keeps a public list of Runnables and runs each one on notifyChanged.
 */
package app.metadata.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners that a settings record changed.
 */
public final class BannerAdProvider {
    public final List<Runnable> listeners = new ArrayList<>();

    public final void notifyChanged() {
        // Iterating a copy lets a listener add or remove listeners while it runs without a
        // ConcurrentModificationException.
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }
}
