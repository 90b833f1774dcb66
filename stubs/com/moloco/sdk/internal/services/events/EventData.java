package com.moloco.sdk.internal.services.events;

/** Stand-in for the Moloco SDK's event data: an event's name and value and its two switches. */
public class EventData {
    public final String name;
    public final String value;
    public final boolean enabled;
    public final boolean debug;

    public EventData(String name, String value, boolean enabled, boolean debug) {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
        this.debug = debug;
    }
}
