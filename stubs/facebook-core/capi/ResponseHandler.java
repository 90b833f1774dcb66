// Stands in for the Facebook SDK's handler of a conversions API response: a batch that the gateway
// could not take for now (service unavailable, timeout, too many requests) goes back to the front
// of the queue, at most five times.
package capi;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ResponseHandler {
    static final HashSet<Integer> RETRY_CODES = new HashSet<>(Arrays.asList(503, 504, 429));
    static int retries = 0;

    public final List<Map<String, Object>> events;

    public ResponseHandler(List<Map<String, Object>> events) {
        this.events = events;
    }

    public void invoke(String response, Integer responseCode) {
        if (responseCode != null && RETRY_CODES.contains(responseCode) && retries < 5) {
            retries++;
            CapiGateway.transformedEvents.addAll(0, events);
        } else if (responseCode != null && CapiGateway.acceptedResponseCodes.contains(responseCode)) {
            retries = 0;
        }
    }
}
