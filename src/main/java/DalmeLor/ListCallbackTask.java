package DalmeLor;

import java.util.ArrayList;
import java.util.List;

import contract.ScreenshotMainView;

/**
 * Hands the loaded screenshot groups and their total size to the screen on whichever thread runs
 * this task.
 */
public final class ListCallbackTask implements Runnable {

    public final ScreenshotMainView listener;
    public final List items;
    public final long timestamp;

    public ListCallbackTask(ScreenshotMainView listener, ArrayList list, long timestamp) {
        this.listener = listener;
        this.items = list;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        this.listener.showScreenshots(this.timestamp, this.items);
    }
}
