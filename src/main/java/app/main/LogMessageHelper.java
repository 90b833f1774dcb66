package app.main;

/**
 * Named in the log-tag table that MainApplication registers at startup; no other code uses it.
 */
public final class LogMessageHelper {
}
