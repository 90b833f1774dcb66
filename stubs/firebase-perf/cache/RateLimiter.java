// Stands in for Firebase Performance's rate limiter of logged events (firebase-perf, not served).
package cache;

import android.content.Context;

import limits.RateLimit;

public final class RateLimiter {
    public final Context context;
    public final RateLimit rate;

    public RateLimiter(Context context, RateLimit rate) {
        this.context = context;
        this.rate = rate;
    }
}
