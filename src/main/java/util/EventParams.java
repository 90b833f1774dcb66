/*
 * Joins a separator and a name onto a builder and returns the whole text.
 */
package util;

/**
 * Builds path and parameter text from parts.
 */
public final class EventParams {

    /**
     * The builder's text followed by the separator and the name: ("", "/", "app") gives "/app".
     */
    public static String appendPath(StringBuilder builder, String separator, String name) {
        // The builder is changed in place, so a later call appends after this name.
        return builder.append(separator).append(name).toString();
    }
}
