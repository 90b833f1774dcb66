/*
 * One static method that trims a trailing separator.
 */
package app.text;

import java.io.File;

/**
 * Folder paths ready to have a name joined on.
 */
public final class PathBuilder {
    /** The path without a trailing separator, so joining a separator and a name gives one. */
    public static String normalizePath(String path) {
        // The length check keeps a bare root: "/" stays "/", while "/sdcard/" becomes "/sdcard".
        // Only one trailing separator is removed, and null is returned as null.
        if (path != null && path.length() > 1 && path.endsWith(File.separator)) {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }
}
