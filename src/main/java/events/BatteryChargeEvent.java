package events;

/**
 * Posted when the estimated time to full charge changed.
 */
public final class BatteryChargeEvent {
}
