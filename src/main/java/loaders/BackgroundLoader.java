/*
 * Interface for work that loads its data when load is called.
 */
package loaders;

/**
 * Work that loads its data off the main thread when asked.
 */
public interface BackgroundLoader {
    void load();
}
