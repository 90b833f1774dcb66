/*
 * Sorts PackageKey entries by versionNumber, largest first, and breaks ties by package name in
 * ascending order; the order field is stored but never read here.
 */
package SolveTra;

import java.util.Comparator;

import app.cache.key.PackageKey;

/**
 * Orders app usage entries. Order 0: the longest foreground time (versionNumber) first; apps with
 * the same time keep their package name order.
 */
public final class UsageComparator implements Comparator<PackageKey> {
    public final int order;

    public UsageComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(PackageKey first, PackageKey second) {
        // Comparing second to first reverses the order: versionNumber 500 against 300 gives
        // Long.compare(300, 500) < 0, so the 500 entry sorts first.
        int byTime = Long.compare(second.versionNumber, first.versionNumber);
        if (byTime != 0) {
            return byTime;
        }
        // String.valueOf turns a null name into the text "null", so null names sort among the
        // others instead of throwing.
        return String.valueOf(first.packageName).compareTo(String.valueOf(second.packageName));
    }
}
