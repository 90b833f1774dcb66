/*
 * Defines the encoder contract and one lambda implementing it.
 */
package sessions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session event encoding.
 */
public final class SessionEvents {
    public interface Encoder {
        String encode(SessionEvent event);
    }

    /** Encodes an event as a JSON object of its fields. */
    public static final Encoder SESSION_EVENT_ENCODER = event -> {
        try {
            // JSONObject.put with a null value removes the key, so a null field is left out of the
            // output.
            return new JSONObject().put("event_type", event.eventType).put("session_id", event.sessionId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    };
}
