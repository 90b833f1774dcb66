/*
 * Immutable pair of a gauge key and its interval in milliseconds; both fields are final.
 */
package gaugeschedule;

/** A gauge to collect and its sampling interval in milliseconds. */
public final class ScheduleRequest {
    public final String key;
    public final long value;

    public ScheduleRequest(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
