/*
 * Pairs a listener type for video renderer events, codec errors and the renderer being disabled,
 * with a Dispatcher that holds the listener those events go to.
 */
package video;

/** Hands video renderer events on to a listener. */
public final class VideoEventHub {

    public interface Listener {
        void onVideoCodecError(Exception error);

        /** The video renderer was disabled; counters are its decoder counters. */
        void onDisabled(Object counters);
    }

    /** The listener that events are handed to. */
    public static final class Dispatcher {
        public final Listener listener;

        public Dispatcher(Listener listener) {
            this.listener = listener;
        }
    }
}
