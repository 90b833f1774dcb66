package events;

/**
 * Posted after documents of a network storage changed.
 */
public final class DocumentsChangedEvent {
}
