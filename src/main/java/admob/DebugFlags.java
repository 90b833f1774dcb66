/*
 * callback starts as null and is set by whoever wants to hear about failures.
 */
package admob;

/**
 * Holds the listener that a failed request reports to.
 */
public final class DebugFlags {
    public ErrorListener callback;

    public interface ErrorListener {
        void onError();
    }
}
