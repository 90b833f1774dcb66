/*
 * Per-id progress record: a plain item count, atomic byte counters for work done and total that
 * both start at zero, and a list of items.
 */
package app.backup.model;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ProgressTracker {
    public int count;
    public final AtomicLong bytesDone;
    public final AtomicLong bytesTotal;
    public final int id;
    public final ArrayList items;

    public ProgressTracker(int id) {
        this.id = id;
        count = 0;
        bytesDone = new AtomicLong(0L);
        bytesTotal = new AtomicLong(0L);
        items = new ArrayList();
    }
}
