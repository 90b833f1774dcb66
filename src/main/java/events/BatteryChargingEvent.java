package events;

/**
 * Posted when charging started or stopped.
 */
public final class BatteryChargingEvent {
}
