// Stands in for Firebase Performance's rate: so many events per time unit (firebase-perf).
package limits;

import java.util.concurrent.TimeUnit;

public final class RateLimit {
    public final TimeUnit unit;
    public final long tokens;
    public final long perUnits;

    public RateLimit(TimeUnit unit, long tokens, long perUnits) {
        this.unit = unit;
        this.tokens = tokens;
        this.perUnits = perUnits;
    }
}
