package DalmeLor;

import java.util.ArrayList;
import java.util.List;

import contract.ItemsListener;

/**
 * Hands the loaded items and their timestamp to the listener on whichever thread runs this task.
 */
public final class ListCallbackTask implements Runnable {

    public final ItemsListener listener;
    public final List items;
    public final long timestamp;

    public ListCallbackTask(ItemsListener listener, ArrayList list, long timestamp) {
        this.listener = listener;
        this.items = list;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.listener.onItemsLoaded(this.timestamp, this.items);
    }
}
