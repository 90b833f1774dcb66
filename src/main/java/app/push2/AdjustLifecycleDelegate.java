/*
 * Forwards activity resume and pause callbacks to the Adjust SDK so it can track sessions; it acts
 * only once registered for lifecycle callbacks.
 */
package app.push2;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.core.ActivityLifecycleAdapter;

import com.adjust.sdk.Adjust;

/**
 * Provide Lifecycle management to the Adjust SDK.
 */
public final class AdjustLifecycleDelegate extends ActivityLifecycleAdapter {

    @Override
    public final void onActivityResumed(@NonNull Activity ignored) {
        Adjust.onResume();
    }

    @Override
    public final void onActivityPaused(@NonNull Activity ignored) {
        Adjust.onPause();
    }
}
