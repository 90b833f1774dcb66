/*
 * Supplies one page of a linked list as a sublist view, starting at pageIndex times ten and ending
 * just before endIndex.
 */
package app.junk2;

import androidx.core.util.Supplier;

import java.util.LinkedList;
import java.util.List;

public final class PagedSublistSupplier implements Supplier {
    public final LinkedList items;
    public final int pageIndex;
    public final int endIndex;

    public PagedSublistSupplier(LinkedList items, int pageIndex, int endIndex) {
        this.items = items;
        this.pageIndex = pageIndex;
        this.endIndex = endIndex;
    }

    @Override
    public Object get() {
        // Each page holds ten items
        final int startIndex = pageIndex * 10;
        // For example, pageIndex 2 and endIndex 25 give items 20 to 24; subList throws if endIndex
        // is below the start or past the list size.
        final List sublist = items.subList(startIndex, endIndex);
        return sublist;
    }
}
