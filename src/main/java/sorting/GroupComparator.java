/*
 * Compares two labels by how many real apps their items hold, ascending unless kind is 1, and
 * breaks ties with the type field.
 */
package sorting;

import java.util.Comparator;

import model.InstalledAppInfo;
import model.PermissionLabelItem;
import model.PlaceholderEntry;

/**
 * Orders permission labels by how many installed apps hold them; kind 1 puts the most held label
 * first. Labels with equal counts keep the order of their group ids.
 */
public final class GroupComparator implements Comparator<PermissionLabelItem> {
    public final int kind;

    public GroupComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(PermissionLabelItem a, PermissionLabelItem b) {
        int byCount = Integer.compare(appCount(a), appCount(b));
        if (kind == 1) {
            // Negating flips the order. Counts 3 and 5 give -1, so with kind 1 the 5-app label
            // comes first; any other kind keeps ascending order.
            byCount = -byCount;
        }
        return byCount != 0 ? byCount : Integer.compare(a.type, b.type);
    }

    private static int appCount(PermissionLabelItem label) {
        int count = 0;
        for (InstalledAppInfo app : label.items) {
            // PlaceholderEntry items stand in the list without being apps, so they add nothing to
            // the count.
            if (!(app instanceof PlaceholderEntry)) {
                count++;
            }
        }
        return count;
    }
}
