/*
 * Supplies a new ElapsedClock on each get, while Holder keeps one shared provider created the
 * first time Holder is used.
 */
package time;

public final class ElapsedClockProvider implements java.util.function.Supplier {
    @Override
    public final Object get() {
        return new ElapsedClock();
    }

    // Shared provider instance.
    public static final class Holder {
        public static final ElapsedClockProvider instance = new ElapsedClockProvider();
    }
}
