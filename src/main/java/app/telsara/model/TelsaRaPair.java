/*
 * Immutable holder pairing a path string with its StorageType, both set only in the constructor.
 */
package app.telsara.model;

public final class TelsaRaPair {
    public final String path;
    public final StorageType listener;

    public TelsaRaPair(StorageType listener, String path) {
        this.listener = listener;
        this.path = path;
    }
}
