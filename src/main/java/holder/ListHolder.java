/*
 * Keeps the latest connection event for a list. Two small wrappers give an item listener and an
 * item holder a fixed reference back to that list.
 */
package holder;

import connection.ConnectionEvent;

/**
 * A list of items that follow the connection; each item holder reaches its list.
 */
public final class ListHolder {
    public ConnectionEvent lastEvent;

    public void handleEvent(ConnectionEvent event) {
        // Only the latest event is kept: each call overwrites the last one, and null is stored as
        // given.
        lastEvent = event;
    }

    /** An item has loaded: the request it was made for and what it carries. */
    public void onItemLoaded(Object request, Object requestData) {
    }

    /** Hears of an item of its list loading. */
    public static final class ItemListener {
        public final ListHolder holder;

        public ItemListener(ListHolder holder) {
            this.holder = holder;
        }
    }

    public static final class ItemHolder {
        public final ListHolder refList;

        public ItemHolder(ListHolder refList) {
            this.refList = refList;
        }
    }
}
