/*
 * Wraps one Android Handler, fixed at construction, and nests an IOException subclass that only
 * carries a cause.
 */
package app.metadata.util;

import android.os.Handler;

import java.io.IOException;

/**
 * Handler that a Clock2 makes for a looper; callers post and send through the wrapped handler.
 */
public final class BidToken2 {
    public final Handler handler;

    public BidToken2(Handler handler) {
        this.handler = handler;
    }

    /**
     * A load failure that retrying cannot mend, so the retry policy gives up at once.
     */
    public static final class Unrecoverable extends IOException {
        /**
         * IOException's cause constructor also takes the cause's toString as the message.
         */
        public Unrecoverable(Throwable cause) {
            super(cause);
        }
    }
}
