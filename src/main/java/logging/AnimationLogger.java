/*
 * Logs animation warnings under the LOTTIE tag, at most once per distinct message while the
 * process lives.
 */
package logging;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Warnings of the animation renderer; each distinct warning is written once.
 */
public final class AnimationLogger {
    /**
     * Only grows, and both overloads share it, so a message logged with a cause is not logged
     * again without one.
     */
    private static final Set<String> warned = new HashSet<>();

    public static void warning(String message) {
        synchronized (warned) {
            if (!warned.add(message)) {
                return;
            }
        }
        Log.w("LOTTIE", message);
    }

    /** The same once-only warning, with its cause. */
    public static void warning(String message, Throwable cause) {
        synchronized (warned) {
            if (!warned.add(message)) {
                return;
            }
        }
        Log.w("LOTTIE", message, cause);
    }
}
