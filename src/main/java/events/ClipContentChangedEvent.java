package events;

/**
 * Posted when the clipboard history changed.
 */
public final class ClipContentChangedEvent {
}
