package io.bidmachine.media3.common.util;

/** Stand-in for Util of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class Util {
    /** The value clamped to [min, max]. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
    public static void PmWuSOdO(java.lang.Object p0, java.lang.Runnable p1, java.lang.Object p2) {
    }
    public static void gngQmHsr(media.DrmLicenseCallback p0, media.CrashReporter p1) {
    }
    public static void nvJULBLc(media.CrashReporter p0, media.DrmLicenseCallback p1, media.AppTrafficInfo p2) {
    }
}
