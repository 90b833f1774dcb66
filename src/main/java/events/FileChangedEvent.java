package events;

/**
 * Posted after a file was copied or moved.
 */
public final class FileChangedEvent {
}
