/*
 * An immutable pair of a backend name and a priority; withPriority returns a new instance instead
 * of changing this one, so a module shared between callers keeps its priority.
 */
package scan;

import payload.events.Priority;

/**
 * Where logged events go: the backend that sends them and the priority they are sent with.
 */
public final class ScanModule {
    public final String backendName;
    public final Priority priority;

    public ScanModule(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public String getBackendName() {
        return backendName;
    }

    public Priority getPriority() {
        return priority;
    }

    /** The same backend with another priority. */
    public ScanModule withPriority(Priority priority) {
        return new ScanModule(backendName, priority);
    }
}
