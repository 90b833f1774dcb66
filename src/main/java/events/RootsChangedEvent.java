package events;

/**
 * Posted when the storage roots changed.
 */
public final class RootsChangedEvent {
}
