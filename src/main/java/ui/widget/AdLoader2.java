package ui.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdLoader2 {

    /**
     * One shared logger named "CommonLog" backs every logDebug call.
     */
    @NonNull
    public static final ConsentStatusMapper TAG_LOGGER = new ConsentStatusMapper("CommonLog");

    /** Logs at debug level under "Utils". */
    public static void logDebug(@Nullable String tag,
                                @Nullable Object... args) {
        TAG_LOGGER.log(ConsentStatusMapper.LogLevel.debug, "Utils", tag, args);
    }
}
