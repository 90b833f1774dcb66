package events;

/**
 * Posted when new battery information was read.
 */
public final class BatteryInfoUpdateEvent {
}
