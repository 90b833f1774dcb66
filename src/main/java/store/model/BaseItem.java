/*
 * Base list item holding its view type and an item handler.
 */
package store.model;

import taskresult.ItemHandler;

public class BaseItem {
    public int viewType;
    public ItemHandler handler;
}
