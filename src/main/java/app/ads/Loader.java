/*
 * Holds one static error code shared by every loader, and an empty Callback interface.
 */
package app.ads;

/**
 * An ad loader; its callback hears of the load. errorCode is the code of a failed load.
 */
public final class Loader {
    /**
     * Static, so all loaders share one value.
     */
    public static int errorCode;

    public interface Callback {
    }
}
