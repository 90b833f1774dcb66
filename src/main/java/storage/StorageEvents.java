/*
 * Pairs an immutable Result, carrying the chosen entry's int action, with a Callback that receives
 * it.
 */
package storage;

/**
 * A choice the user made in an options popup, handed to the screen that opened it.
 */
public final class StorageEvents {

    /** The chosen entry: the id the screen gave it. */
    public static final class Result {
        public final int action;

        public Result(int action) {
            this.action = action;
        }
    }

    /** Hears the entry chosen. */
    public interface Callback {
        void onEvent(Result result);
    }
}
