/*
 * Shares one zero-length int array that callers can reuse instead of allocating.
 */
package edittext.watcher;

public final class Constants {
    public static final int[] EMPTY_INTS = new int[0];
}
