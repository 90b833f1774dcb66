/*
 * Formats with String.format and logs the result at debug level. Formatting is done before the
 * logger is called.
 */
package app.breakin;

import app.core.Logger2;

/**
 * Debug log lines of the report parser, formatted from a pattern and its arguments.
 */
public final class BreakInCapture {
    public static final Logger2 LOG = new Logger2("BreakInCapture");

    public static void log(String format, Object... args) {
        LOG.debug(String.format(format, args));
    }
}
