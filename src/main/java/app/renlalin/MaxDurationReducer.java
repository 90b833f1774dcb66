/*
 * A reduce step that returns the larger of the running Long and the item's version widened to
 * long; for example, 4 and version 9 give 9.
 */
package app.renlalin;

import app.signature.PackageKey;

import java.util.function.BiFunction;

public final class MaxDurationReducer implements BiFunction {
    @Override
    public final Object apply(Object current, Object item) {
        long long_value = ((Long)current).longValue();
        PackageKey key = (PackageKey)item;

        int index = RecentAppFragment.DEFAULT_INDEX;
        return Math.max(long_value, (long)key.version);
    }
}
