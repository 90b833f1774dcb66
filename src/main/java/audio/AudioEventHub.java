/*
 * Declares the renderer event callbacks and a holder fixing which listener receives them; the
 * holder forwards nothing itself, and callers reach the listener through its field.
 */
package audio;

/** Hands audio renderer events on to a listener. */
public final class AudioEventHub {

    public interface Listener {
        void onAudioCodecError(Exception error);

        void onAudioSinkError(Exception error);

        /** The audio renderer was enabled; counters are its decoder counters. */
        void onEnabled(Object counters);

        void onAudioDecoderReleased(String decoderName);
    }

    /** The listener that events are handed to. */
    public static final class Dispatcher {
        public final Listener listener;

        public Dispatcher(Listener listener) {
            this.listener = listener;
        }
    }
}
