/*
 * Static helpers that append pieces to a caller's StringBuilder and then either return the text or
 * write it to a Logger2. The builder passed in is changed in place and keeps the appended text
 * after the call.
 */
package app.task;

import app.core.Logger2;

/**
 * Small helpers that build a log message from pieces and write it.
 */
public final class LogUtil {

    /**
     * Returns the whole builder text, including anything already in it: a builder holding "x" with
     * parts "a", "b", "c" gives "xabc".
     */
    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Like appendAndDebug, this logs the builder's full text after the append, at debug level.
     */
    public static void appendAndLog(StringBuilder builder, String value, Logger2 logger) {
        builder.append(value);
        logger.debug(builder.toString());
    }

    public static void appendAndDebug(StringBuilder builder, String value, Logger2 logger) {
        builder.append(value);
        logger.debug(builder.toString());
    }

    /**
     * For failures: the message is written at error level.
     */
    public static void logMessage(StringBuilder builder, String value, Logger2 logger) {
        builder.append(value);
        // A null throwable is passed, so only the message text is written.
        logger.error(builder.toString(), null);
    }

    /**
     * append(Object) writes a null part as "null"; join and format return exactly this result,
     * with no separator.
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String format(Object... parts) {
        return concat(parts);
    }
}
