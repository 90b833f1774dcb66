package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import kotlin.Pair;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.IconResource;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.ResourceKind;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.TimeOffsetSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Numeric helpers for VAST resource selection. */
public final class VastMathKt {
    @NotNull
    public static final MfBitqym.nvJULBLc_2 TABLE_A = new MfBitqym.nvJULBLc_2(6);

    @NotNull
    public static final ykYPJLVk.pEBVorIo_2 TABLE_B = new ykYPJLVk.pEBVorIo_2(6);

    /**
     * Compares two values. If either is null, each flag tells whether its value is present. If both are
     * equal, both flags are true. If only their signs differ, each flag tells whether its value is
     * negative. Otherwise the flag of the value with the smaller magnitude is true.
     */
    @NotNull
    public static final Pair<Boolean, Boolean> comparePair(@Nullable Double v1, @Nullable Double v2) {
        Pair pair;
        if (v1 == null || v2 == null) {
            // True when v1 is present, despite the name: (null, 2.0) gives (false, true).
            Boolean firstMissing = v1 != null;
            Boolean secondMissing = v2 != null;
            return new Pair<>(firstMissing, secondMissing);
        }
        // Since -0.0 == 0.0, (0.0, -0.0) gives (true, true); NaN never matches here.
        if (v1.doubleValue() == v2.doubleValue()) {
            Boolean bool = true;
            return new Pair<>(bool, bool);
        }
        // Equal magnitudes with different signs: (-2.0, 2.0) gives (true, false).
        if (Math.abs(v1.doubleValue()) == Math.abs(v2.doubleValue())) {
            Boolean firstNeg = v1.doubleValue() < 0.0;
            Boolean secondNeg = v2.doubleValue() < 0.0;
            return new Pair<>(firstNeg, secondNeg);
        }
        // Double.compare treats NaN as larger, so (NaN, 1.0) gives (false, true); (1.5, -3.0)
        // gives (true, false).
        boolean lessThan = Double.compare(Math.abs(v1.doubleValue()), Math.abs(v2.doubleValue())) < 0;
        if (lessThan) {
            Boolean bool = true;
            Boolean bool2 = false;
            pair = new Pair<>(bool, bool2);
        } else {
            Boolean bool = false;
            Boolean bool3 = true;
            pair = new Pair<>(bool, bool3);
        }
        return pair;
    }

    /** Returns a*b - c*d, or null if any argument is null or zero. */
    @Nullable
    public static final Double crossProduct(@Nullable Integer a, @Nullable Integer b, @Nullable Integer c, @Nullable Integer d) {
        // A zero argument returns null just as a missing one does.
        if (a == null || a.intValue() == 0 || b == null || b.intValue() == 0 || c == null || c.intValue() == 0 || d == null || d.intValue() == 0) {
            return null;
        }
        // Widening to double before multiplying avoids int overflow, since 50000 * 50000 exceeds
        // int range. Example: (16, 9, 4, 3) gives 144 - 12 = 132.0.
        return (Double) Double.valueOf((double) a.intValue() * b.intValue() - (double) c.intValue() * d.intValue());
    }

    /** Returns aw/ah - bw/bh, or null if any argument is null or zero. */
    @Nullable
    public static final Double divideDifference(@Nullable Integer aw, @Nullable Integer ah, @Nullable Integer bw, @Nullable Integer bh) {
        // Zero is rejected for every argument, which also rules out division by zero.
        if (aw == null || aw.intValue() == 0 || ah == null || ah.intValue() == 0 || bw == null || bw.intValue() == 0 || bh == null || bh.intValue() == 0) {
            return null;
        }
        // The double cast keeps the fractions: (16, 9, 4, 3) gives 1.777... - 1.333... = 0.444...,
        // where int division would give 1 - 1 = 0.
        return (Double) Double.valueOf((double) aw.intValue() / ah.intValue() - (double) bw.intValue() / bh.intValue());
    }

    /**
     * Maps a resource to a type code: 4 for iframe, 3 for static JS, 2 for other static, 1 for HTML.
     */
    public static final int resolveType(@NotNull IconResource iconresource) {

        switch (iconresource) {
            case IconResource.IframeResource aDIDIFrame -> {
                return 4;
            }
            case IconResource.StaticResource aDIDStatic -> {
                ResourceKind type = aDIDStatic.resource.kind;
                return type == ResourceKind.JS ? 3 : 2;
            }
            case IconResource.HtmlResource aDIDHTML -> {
                return 1;
            }
            // A null resource or any other subtype throws instead of getting a code.
            case null, default -> {
                throw new com.facebook.bolts.gngQmHsr_2(2);
            }
        }
    }

    /**
     * Estimates a value from the source's value (or half the difference of its high and low values)
     * divided by 8192 and multiplied by the duration in seconds, then subtracts the given weight.
     * Returns null if the duration or the source values are missing.
     */
    @Nullable
    public static final Double computeTimeOffset(@NotNull TimeOffsetSource timeOffsetSource, double recencyWeight, @Nullable Long durationMillis) {
        Double i;
        if (durationMillis != null) {
            Double secondsPerDrift;
            // A present value takes precedence over high and low.
            Integer seconds = timeOffsetSource.value;
            if (seconds != null) {
                secondsPerDrift = Double.valueOf(seconds.intValue());
            } else {
                Integer max = timeOffsetSource.high;
                if (max != null) {
                    Integer low = timeOffsetSource.low;
                    // High without low, or low without high, yields null.
                    if (low != null) {
                        int max2 = max.intValue();
                        int min = low.intValue();
                        // Dividing by 2.0 keeps the half: high 9 and low 4 give 2.5.
                        secondsPerDrift = Double.valueOf((double) ((max2 - min) / 2.0d));
                    } else {
                        secondsPerDrift = null;
                    }
                } else {
                    secondsPerDrift = null;
                }
            }
            if (secondsPerDrift == null) {
                i = null;
            } else {
                // Example: value 4096 and 2000 ms give 4096 / 8192 * 2.0 = 1.0 before the weight
                // is subtracted.
                int iterations = 8192;
                double weight = secondsPerDrift.doubleValue() / iterations;
                double seconds2 = durationMillis.longValue() / 1000.0d;
                i = Double.valueOf(weight * seconds2);
            }
        } else {
            i = null;
        }
        if (i != null) {
            // The weight is subtracted only when an estimate exists; missing input returns null,
            // not -recencyWeight.
            return i - recencyWeight;
        }
        return null;
    }
}
