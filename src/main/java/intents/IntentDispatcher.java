/*
 * Static hand-off point: one volatile receiver slot, and handleIntent passes each non-null intent
 * to whatever receiver is set there.
 */
package intents;

import android.content.Intent;

/** Hands intents to the receiver registered for them; until one registers, intents are dropped. */
public final class IntentDispatcher {
    public interface Receiver {
        void onIntent(Intent intent);
    }

    public static volatile Receiver receiver;

    public static void handleIntent(Intent intent) {
        // The slot is read once into a local, so a receiver cleared by another thread between the
        // check and the call cannot cause a NullPointerException.
        Receiver r = receiver;
        if (r != null && intent != null) {
            r.onIntent(intent);
        }
    }
}
