/*
 * Only a namespace for the nested UsageCallback interface; the private constructor stops anyone
 * making instances.
 */
package source;

/**
 * Callbacks of the loaders that hand their result over when done.
 */
public final class LoadSource {
    private LoadSource() {
    }

    /**
     * Receives a loader's result, on the thread that ran the loader.
     */
    public interface UsageCallback<T> {
        void onLoaded(T result);
    }
}
