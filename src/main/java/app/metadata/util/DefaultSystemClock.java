/*
 * Clock2 implementation that forwards time queries to android.os.SystemClock and wraps a new
 * Handler for the given looper and callback in a BidToken2. onThreadBlocked does nothing.
 */
package app.metadata.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

public final class DefaultSystemClock implements Clock2 {
    /**
     * elapsedRealtime keeps counting during deep sleep, unlike uptimeMillis below, so it suits
     * intervals that span sleep.
     */
    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public final long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override
    public final BidToken2 createHandler(Looper looper, @Nullable Handler.Callback callback) {
        return new BidToken2(new Handler(looper, callback));
    }

    @Override
    public final void onThreadBlocked() {
    }
}
