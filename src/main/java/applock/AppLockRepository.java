/*
 * Same shape: one public callback field of a nested listener type.
 */
package applock;

/**
 * Holds the listener that a failed request reports to.
 */
public final class AppLockRepository {
    public ErrorListener callback;

    public interface ErrorListener {
        void onError();
    }
}
