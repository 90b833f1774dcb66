/*
 * Opens a system settings screen from the target activity when run. Kind 1 asks for this package
 * to be exempt from battery optimization and falls back to the general optimization list. Other
 * kinds throw.
 */
package androidx.core.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Runnable shared by permission guides; kind picks the screen it opens for the target activity.
 */
public final class nvJULBLc_2 implements Runnable {
    public final Object gFLPeaTM;
    public final int kind;

    public nvJULBLc_2(Object target, int kind) {
        this.gFLPeaTM = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // Running in the background (permission type 9): ask to leave this app out of
                // battery optimization; without that screen the whole list opens.
                Activity activity = (Activity) this.gFLPeaTM;
                try {
                    // The request screen needs a package: URI built from this app's own package
                    // name so that it applies to this app.
                    activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // Some devices have no activity for the request action, so the broader list is
                    // the fallback; if that screen is missing too, the exception propagates.
                    activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
