/*
 * Mutable holder for an item's file name, source path and modified time.
 */
package app.backup.model;

public final class ItemDetails {
    public String fileName;
    public long modifiedTime;
    public String sourcePath;
}
