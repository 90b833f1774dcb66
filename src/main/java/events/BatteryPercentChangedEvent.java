package events;

/**
 * Posted when the battery level changed.
 */
public final class BatteryPercentChangedEvent {
}
