package playerstats;

/**
 * Hears of the player's playback statistics.
 */
public interface StatsListener {
}
