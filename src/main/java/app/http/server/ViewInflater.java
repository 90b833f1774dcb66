/*
 * Groups static helpers for the embedded HTTP server; EventParams.newList wraps a new ArrayList
 * with Collections.synchronizedList, so each single call runs under the list's lock.
 */
package app.http.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helpers of the embedded HTTP server.
 */
public final class ViewInflater {

    public static final class EventParams {
        /**
         * A list that request threads may add to and remove from at the same time.
         */
        public static <T> List<T> newList() {
            return Collections.synchronizedList(new ArrayList<>());
        }
    }
}
