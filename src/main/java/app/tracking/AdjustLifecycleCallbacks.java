/*
 * Forwards each activity pause and resume to Adjust.onPause and Adjust.onResume.
 * AdjustTrackHandler.performInit registers an instance on the application, and every call to it
 * registers another one.
 */
package app.tracking;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;

import app.core.ActivityLifecycleAdapter;

public final class AdjustLifecycleCallbacks extends ActivityLifecycleAdapter {
    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        Adjust.onResume();
    }
}
