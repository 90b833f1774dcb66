/*
 * Plain mutable holder; fields stay null or 0 until set.
 */
package model;

/**
 * A site shortcut on the secure browser's start page: its name, address and icon.
 */
public final class RecycleBinItem {
    public String name;
    public String url;
    public int iconRes;
}
