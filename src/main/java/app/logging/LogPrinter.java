/*
 * The writer has already applied the level filter and the thread prefix before it calls log.
 */
package app.logging;

/**
 * Writes one already formatted log line somewhere (logcat, a file).
 */
public interface LogPrinter {

    void log(int priority, String tag, String message);
}
