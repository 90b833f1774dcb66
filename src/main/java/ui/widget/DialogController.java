/*
 * One static Handler bound to the main looper, so anything posted to it runs on the UI thread.
 */
package ui.widget;

import android.os.Handler;
import android.os.Looper;

/** Holds the main-thread handler that the throttled view checks are posted on. */
public final class DialogController {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
