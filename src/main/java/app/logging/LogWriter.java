/*
 * All three println forms reduce to the string form. That form drops priorities below
 * config.logLevel, turns a null message into "null", prefixes the thread name when asked and
 * passes the result to the printer. config and printer must be set before the first call.
 */
package app.logging;

import android.util.Log;

/**
 * Filters by the config's level and hands each message to the printer under the config's tag.
 */
public final class LogWriter {
    public LogConfig config;
    public LogPrinter printer;

    public void println(int priority, String message) {
        if (priority < config.logLevel) {
            return;
        }
        String text = message == null ? "null" : message;
        if (config.withThread) {
            text = Thread.currentThread().getName() + ": " + text;
        }
        printer.log(priority, config.tag, text);
    }

    public void println(int priority, Object value) {
        if (value instanceof Throwable) {
            println(priority, Log.getStackTraceString((Throwable) value));
        } else {
            println(priority, String.valueOf(value));
        }
    }

    public void println(int priority, String message, Throwable throwable) {
        // A null message gives only the stack trace with no leading newline; otherwise one newline
        // separates the message from the trace.
        println(priority, (message == null ? "" : message + "\n") + Log.getStackTraceString(throwable));
    }

    /**
     * Only the level is chosen per writer; the rest comes from the global config.
     */
    public static final class Builder {
        public int logLevel;
    }
}
