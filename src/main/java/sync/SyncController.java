/*
 * Holds one replaceable Listener. SyncHolder keeps the controller rather than the listener, so the
 * listener is reached through outer.
 */
package sync;

/**
 * Tells its listener when a sync is triggered. The trigger is handed on through a holder, so it
 * can be posted to another thread.
 */
public final class SyncController {
    public Listener listener;

    public interface Listener {
        void onTriggered();
    }

    /** Carries the controller whose listener a posted trigger reaches. */
    public static final class SyncHolder {
        public final SyncController outer;

        public SyncHolder(SyncController outer) {
            this.outer = outer;
        }
    }
}
