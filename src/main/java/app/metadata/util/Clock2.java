/*
 * Clock abstraction that provides elapsed-time and uptime milliseconds, creates handlers on a
 * looper, and has a thread-blocked hook, with DEFAULT backed by system clocks.
 */
package app.metadata.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface Clock2 {
    public static final DefaultSystemClock DEFAULT = new DefaultSystemClock();

    BidToken2 createHandler(Looper looper, @Nullable Handler.Callback callback);

    long elapsedRealtime();

    void onThreadBlocked();

    long uptimeMillis();
}
