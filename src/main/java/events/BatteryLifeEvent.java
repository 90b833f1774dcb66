package events;

/**
 * Posted when the estimated battery life changed.
 */
public final class BatteryLifeEvent {
}
