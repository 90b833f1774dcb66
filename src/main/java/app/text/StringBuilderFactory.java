/*
 * Two static helpers around StringBuilder: one fills a new builder from parts, the other appends a
 * file path to an existing builder.
 */
package app.text;

import java.io.File;

/**
 * Builders of log and link text.
 */
public final class StringBuilderFactory {

    /** A builder holding the parts, one after another; more can be appended. */
    public static StringBuilder create(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // append(Object) writes a null part as "null".
            builder.append(part);
        }
        return builder;
    }

    /** The builder's text followed by the file's absolute path. */
    public static String appendAbsolutePath(File file, StringBuilder builder) {
        // The caller's builder is changed in place, so it still holds the path after the call.
        builder.append(file.getAbsolutePath());
        return builder.toString();
    }
}
