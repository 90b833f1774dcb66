/*
 * Equality and hashing use packageName only, while ordering uses a case-insensitive sort key. Two
 * different apps can therefore compare as 0 yet stay unequal.
 */
package model;

/**
 * An app on the antivirus ignore list. label is loaded lazily from the package manager, and
 * labelKey is the label's sort key. One app is one item, whatever its label; lists of them sort
 * by label.
 */
public final class IgnoreItem implements Comparable<IgnoreItem> {
    public final String packageName;
    public String label;
    public String labelKey;

    public IgnoreItem(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Falls back from labelKey to label to packageName, so an item whose label has not loaded yet
     * sorts by its package name.
     */
    private String sortKey() {
        return labelKey != null ? labelKey : label != null ? label : packageName;
    }

    @Override
    public int compareTo(IgnoreItem other) {
        return sortKey().compareToIgnoreCase(other.sortKey());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IgnoreItem && packageName.equals(((IgnoreItem) other).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
