/*
 * Result of a folder creation: a success flag plus the folder's document.
 */
package events;

/**
 * Posted after a new folder was made, successfully or not.
 */
public final class DirectoryCreatedEvent {
    public boolean success;
    public fileexplorer.model.DocumentInfo document;
}
