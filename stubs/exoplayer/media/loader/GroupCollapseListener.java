package media.loader;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's LoadErrorHandlingPolicy (not served), under the name the app calls it
 * by: how often and after what delay a failed load is retried.
 */
public interface GroupCollapseListener {

    int getMinimumLoadableRetryCount(int dataType);

    /** The delay before the next try, or C.TIME_UNSET (Long.MIN_VALUE + 1) for no retry. */
    long getRetryDelayMs(LoadErrorInfo loadErrorInfo);

    /** A failed load: its error and how many times in a row it has failed. */
    final class LoadErrorInfo {
        public final IOException exception;
        public final int errorCount;

        public LoadErrorInfo(IOException exception, int errorCount) {
            this.exception = exception;
            this.errorCount = errorCount;
        }
    }
}
