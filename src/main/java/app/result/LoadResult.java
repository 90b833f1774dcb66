package app.result;

/**
 * The outcome of a load.
 */
public final class LoadResult {
}
