/*
 * Pairs one user agent string with a list of date strings; the list is stored as passed, and both
 * getters return the same references.
 */
package app.heartbeat;

import java.util.List;

/**
 * The days on which one user agent sent heartbeats.
 */
public final class DlnaPlayer {
    public final String agent;
    public final List<String> dates;

    public DlnaPlayer(String agent, List<String> dates) {
        this.agent = agent;
        this.dates = dates;
    }

    public String getAgent() {
        return agent;
    }

    public List<String> getDates() {
        return dates;
    }
}
