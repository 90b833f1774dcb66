/*
 * Returns a new WallClock from every get, while Holder keeps one shared provider created on first
 * use.
 */
package time;

public final class WallClockProvider implements java.util.function.Supplier {
    @Override
    public final Object get() {
        return new WallClock();
    }

    // Shared provider instance.
    public static final class Holder {
        public static final WallClockProvider instance = new WallClockProvider();
    }
}
