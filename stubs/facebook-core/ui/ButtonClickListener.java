// Stands in for the Facebook SDK's suggested events manager, which watches button clicks to suggest
// app events. Starting it watches nothing here: no click is read or sent.
package ui;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ButtonClickListener {
    public static final ButtonClickListener INSTANCE = new ButtonClickListener();

    /** Set once the feature is switched on. */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private ButtonClickListener() {
    }

    /** Starts watching clicks; there is nothing to watch without the SDK. */
    public static void start() {
    }
}
