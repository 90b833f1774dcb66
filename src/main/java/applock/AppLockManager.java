/*
 * Only holds a public error listener; nothing here calls it.
 */
package applock;

/**
 * Holds the listener that a failed request reports to.
 */
public final class AppLockManager {
    public ErrorListener listener;

    public interface ErrorListener {
        void onError();
    }
}
