package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * How every stand-in request ends: the SDK answers on the main thread, after the caller's load
 * call has returned, that no ad was available.
 */
public final class NoFill {
    private NoFill() {
    }

    public static void post(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public static void post(AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }
}
