/*
 * An immutable pair of strings; SessionEvents' encoder writes them as event_type and session_id.
 */
package sessions;

/**
 * One app session event: its type and the session it belongs to.
 */
public final class SessionEvent {
    public final String eventType;
    public final String sessionId;

    public SessionEvent(String eventType, String sessionId) {
        this.eventType = eventType;
        this.sessionId = sessionId;
    }
}
