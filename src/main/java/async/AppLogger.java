/*
 * Scope, context, start and flags play no part; the runnable finishes before launch returns.
 */
package async;

/**
 * Starts a piece of logging work in its scope; the work runs at once on the calling thread.
 */
public final class AppLogger {
    public static void launch(Object scope, Object context, Object start, Runnable work, int flags) {
        work.run();
    }
}
