// Stands in for Firebase Performance's rate limiter of logged events (firebase-perf, not served).
package cache;

import android.content.Context;

import limits.RateLimit;

public final class RateLimiter {
    public final Context context;
    public final RateLimit rate;
    /** The limits of traces and of network requests; each follows the app's foreground state. */
    public final Bucket primaryEntry = new Bucket();
    public final Bucket secondaryEntry = new Bucket();

    public RateLimiter(Context context, RateLimit rate) {
        this.context = context;
        this.rate = rate;
    }

    public static final class Bucket {
        /** Whether the foreground rate applies. */
        public boolean foreground;

        public void setEnabled(boolean foreground) {
            this.foreground = foreground;
        }
    }
}
