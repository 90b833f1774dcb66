package model;

/**
 * An app on the antivirus ignore list. label is loaded lazily from the package manager, and
 * labelKey is the label's sort key.
 */
public final class IgnoreItem {
    public final String packageName;
    public String label;
    public String labelKey;

    public IgnoreItem(String packageName) {
        this.packageName = packageName;
    }
}
