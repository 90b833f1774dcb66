/*
 * Load error that carries the response code and headers of a rejected response. Its message joins
 * "Response code: " with the code, and it passes the fixed code 2004 to its superclass.
 */
package media.loader;

import androidx.annotation.Nullable;

import app.clean.ui.StringFormatter;

import java.util.List;
import java.util.Map;

public final class InvalidResponseCodeException extends HttpDataException {
    public final Map<String, List<String>> headers;
    public final int responseCode;

    public InvalidResponseCodeException(int responseCode, @Nullable DlnaPlayer dlnaPlayer, Map map) {
        super(StringFormatter.concat("Response code: ", responseCode), dlnaPlayer, 2004);
        this.responseCode = responseCode;
        // The headers map is stored as passed in, not copied.
        this.headers = map;
    }
}
