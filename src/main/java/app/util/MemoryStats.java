/*
 * A plain immutable holder of total and available memory byte counts, with no reading logic of its
 * own.
 */
package app.util;

/**
 * Memory figures of the device.
 */
public final class MemoryStats {

    /** Total and available memory in bytes. */
    public static final class MemoryInfo {
        public final long total;
        public final long available;

        public MemoryInfo(long total, long available) {
            this.total = total;
            this.available = available;
        }
    }
}
