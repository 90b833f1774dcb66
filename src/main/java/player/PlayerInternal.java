package player;

/**
 * The player's internal side, which delivers messages to their targets on its playback thread.
 */
public final class PlayerInternal {
}
