// Stands in for WorkManager's androidx.work.impl.model.WorkTagDao (work-runtime): tags by work id.
package androidx.work.impl.model;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class WorkTagDao {
    public final ConcurrentHashMap<String, ArrayList<String>> tags = new ConcurrentHashMap<>();

    /** The tags of a work spec; empty when it has none. */
    public ArrayList<String> whhQzVhJ(String workSpecId) {
        ArrayList<String> list = tags.get(workSpecId);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }
}
