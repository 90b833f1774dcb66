/*
 * Holds one shared logger tagged CommonLog and writes debug lines through it.
 */
package ui.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.Logger2;

import java.util.Arrays;

public final class AdLoader2 {

    @NonNull
    public static final Logger2 TAG_LOGGER = new Logger2("CommonLog");

    /** Logs at debug level under "Utils". */
    public static void logDebug(@Nullable String tag,
                                @Nullable Object... args) {
        // For example, tag "x" with args (1, 2) logs "Utils: x [1, 2]", and a null tag prints as
        // "null".
        TAG_LOGGER.debug("Utils: " + tag + " " + Arrays.toString(args));
    }
}
