package holder;

import connection.ConnectionEvent;

/**
 * A list of items that follow the connection; each item holder reaches its list.
 */
public final class ListHolder {
    public ConnectionEvent lastEvent;

    public void handleEvent(ConnectionEvent event) {
        lastEvent = event;
    }

    public static final class ItemHolder {
        public final ListHolder refList;

        public ItemHolder(ListHolder refList) {
            this.refList = refList;
        }
    }
}
