/*
 * Builds a checkable, expandable group of cache keys at a given depth. If any incoming key is
 * already checked, the group gets an empty item list and children stays null. Otherwise the group
 * gets the incoming list and children holds a copy of it. cursor starts at zero.
 */
package app.backup.model;

import app.cachekey.CacheKey;

import expandable.CheckableExpandableGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemGroup extends CheckableExpandableGroup<CacheKey> {
    public final boolean allChecked;
    public final ArrayList children;
    public final int depth;
    public long cursor;

    public ItemGroup(int depth, String itemName, ArrayList<CacheKey> items) {
        super(itemName, filterItems(items));
        this.cursor = 0L;
        this.depth = depth;
        // Set when any item is checked
        boolean allChecked = false;
        if (items != null) {
            Iterator<CacheKey> it = items.iterator();
            while (it.hasNext()) {
                CacheKey item = (CacheKey) it.next();
                if (item.checked) {
                    allChecked = true;
                    break;
                }
            }
        }
        this.allChecked = allChecked;
        if (allChecked) {
            this.children = null;
        } else {
            // With no key checked, items must be non-null, because the ArrayList copy constructor
            // throws on a null argument.
            this.children = new ArrayList<>(items);
        }
        ArrayList<CacheKey> itemsCopy = this.children;
        if (itemsCopy != null) {
            for (CacheKey item : itemsCopy) {
                item.getClass();
            }
        }
    }

    /**
     * Returns a fresh empty list as soon as one checked key is found, so a group with any checked
     * key shows no items. A null or all-unchecked list is passed through unchanged.
     */
    private static ArrayList<CacheKey> filterItems(ArrayList<CacheKey> items) {
        if (items != null) {
            Iterator<CacheKey> it = items.iterator();
            while (it.hasNext()) {
                if (it.next().checked) {
                    return new ArrayList<>();
                }
            }
        }
        return items;
    }
}
