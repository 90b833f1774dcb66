package media.loader;

import androidx.annotation.Nullable;

/**
 * Stand-in for ExoPlayer's HttpDataSourceException (not served): a failed HTTP request.
 */
public class HttpDataException extends DlnaPlayer {

    public HttpDataException(String message, @Nullable DlnaPlayer cause, int reason) {
        super(message, cause, reason);
    }
}
