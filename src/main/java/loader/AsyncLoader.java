/*
 * Interface for loaders that read their data on request and pass it to a usage callback.
 */
package loader;

import source.LoadSource;

/**
 * A loader that reads its data when asked and hands it to the given callback.
 */
public interface AsyncLoader<T> {
    void loadApps(LoadSource.UsageCallback<T> callbacks);
}
