package app.renlalin;

import java.util.function.BiFunction;

import app.signature.PackageKey;

public final class AppDurationSumReducer implements BiFunction<Long, PackageKey, Long> {
    @Override
    public final Long apply(Long accumulated, PackageKey value) {
        // Sums the time of each app. A null starting total throws on unboxing.
        return accumulated + value.version;
    }
}
