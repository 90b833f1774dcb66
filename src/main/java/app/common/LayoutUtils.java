/*
 * Appends one key/value Pair to a raw parameter list the caller owns; duplicate keys are kept.
 */
package app.common;

import android.util.Pair;

import java.util.List;

/**
 * Report parameters as a list of key/value pairs.
 */
public final class LayoutUtils {

    public static void addEntry(String key, Object value, List params) {
        params.add(new Pair(key, value));
    }
}
