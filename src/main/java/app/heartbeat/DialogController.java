/*
 * Keeps a list of DlnaPlayer entries behind the object's lock; getHeartbeats returns a snapshot
 * copy, and clearHeartbeats empties the list.
 */
package app.heartbeat;

import java.util.ArrayList;

/**
 * Heartbeats stored until they are sent.
 */
public final class DialogController {
    private final ArrayList<DlnaPlayer> heartbeats = new ArrayList<>();

    public synchronized ArrayList getHeartbeats() {
        return new ArrayList<>(heartbeats);
    }

    public synchronized void clearHeartbeats() {
        heartbeats.clear();
    }
}
