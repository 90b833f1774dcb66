/*
 * A Comparator over Object whose rule is chosen by kind at construction.
 */
package traffic.adapter;

import java.util.Comparator;

import traffic.data.AppTrafficInfo;

/**
 * Orders list items; kind picks the list. 0: apps by mobile and Wi-Fi bytes together, most first.
 * Lists of another kind keep their order.
 */
public final class ComparatorTieBreak implements Comparator<Object> {
    public final int kind;

    public ComparatorTieBreak(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 0) {
            // The arguments are swapped so larger totals sort first, and comparing 500 with 200
            // gives a negative result. Long.compare avoids the overflow a subtraction could hit.
            // Kind 0 needs AppTrafficInfo items.
            return Long.compare(((AppTrafficInfo) second).totalBytes, ((AppTrafficInfo) first).totalBytes);
        }
        // Every pair compares equal, so a stable sort such as List.sort keeps the input order.
        return 0;
    }
}
