/*
 * Immutable pair of a name and a long timestamp.
 */
package app.backup.model;

public final class TimedName {
    public final String name;
    public final long timestamp;

    public TimedName(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
