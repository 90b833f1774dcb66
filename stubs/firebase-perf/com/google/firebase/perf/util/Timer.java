// Stands in for Firebase Performance's Timer: a start time in microseconds, and durations from it.
package com.google.firebase.perf.util;

import android.os.SystemClock;

public final class Timer {
    /** Wall-clock start time in microseconds. */
    public final long hrDDUKao;
    private final long elapsedMicros;

    public Timer() {
        this.hrDDUKao = System.currentTimeMillis() * 1000L;
        this.elapsedMicros = SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    /** Microseconds from this timer's start to the other's. */
    public long dxCNPHof(Timer end) {
        return end.elapsedMicros - elapsedMicros;
    }

    /** Microseconds from this timer's start to the other's. */
    public long getDurationMicros(Timer end) {
        return dxCNPHof(end);
    }
}
