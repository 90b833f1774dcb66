/*
 * Keeps the last player and request handed to onPlayerRequest. Callback holds the manager that a
 * player's answer should reach.
 */
package app.cast;

import app.ads.AdRequestData;
import app.dlna.DlnaPlayer;

/**
 * Casting to a TV: a player found on the network is asked for playback of a request.
 */
public class CastManager {
    public DlnaPlayer currentPlayer;
    public AdRequestData currentRequest;

    /** A player asks to play the request; the manager keeps both as the current cast. */
    public void onPlayerRequest(DlnaPlayer player, AdRequestData requestData) {
        // Each call overwrites the previous pair, so only the latest cast is remembered.
        currentPlayer = player;
        currentRequest = requestData;
    }

    /** The callback a player's answer comes to. */
    public static final class Callback {
        public final CastManager manager;

        public Callback(CastManager manager) {
            this.manager = manager;
        }
    }
}
