/*
 * Answers whether this is a debug build from a compile-time constant that is always false here.
 */
package app.common;

/**
 * Facts about how this build was made.
 */
public final class AppBuildUtils {
    /** This is a release build: debug-only checks and settings stay off. */
    public static final boolean DEBUG = false;

    public static boolean isDebug() {
        return DEBUG;
    }
}
