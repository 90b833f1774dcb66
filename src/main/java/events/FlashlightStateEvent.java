/*
 * Carries the new flashlight state; isOn true means the light is on.
 */
package events;

/**
 * Posted when the flashlight is turned on or off.
 */
public final class FlashlightStateEvent {
    public boolean isOn;
}
