package io.bidmachine.media3.exoplayer.scheduler;

/** Stand-in for RequirementsWatcher of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class RequirementsWatcher {
    public static interface Listener {
        /**
         * A no-op by default here, while media3 leaves it abstract.
         */
        default void onRequirementsStateChanged(io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher requirementsWatcher, int n) {
        }
    }
    public static class whhQzVhJ_2 {
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher.whhQzVhJ_2 p0) {
        }
    }
}
