// Stands in for Firebase Performance's rate limiter of logged events (firebase-perf, not served).
package cache;

import android.content.Context;

import limits.RateLimit;

public final class RateLimiter {
    public final Context context;
    public final RateLimit rate;
    /** The limiters of traces and of network requests; their rate follows the app's state. */
    public final Limiter primaryEntry = new Limiter();
    public final Limiter secondaryEntry = new Limiter();

    public RateLimiter(Context context, RateLimit rate) {
        this.context = context;
        this.rate = rate;
    }

    /** One kind of logged event's limiter. */
    public static final class Limiter {
        /** Whether the foreground rate applies, rather than the background one. */
        public boolean foreground;

        public void setEnabled(boolean foreground) {
            this.foreground = foreground;
        }
    }
}
