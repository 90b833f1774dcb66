package events;

/**
 * Posted when the game list changed.
 */
public final class GameEvent {
}
