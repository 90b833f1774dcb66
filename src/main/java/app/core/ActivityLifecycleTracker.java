/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks, keeping its
 * state in one process-wide ActiveActivityManager that every tracker shares. A pause queues a
 * delayed CallbackRunnable on the manager's handler. A resume removes that runnable and, only on
 * the change from inactive to active, notifies every registered foreground listener. The other
 * callbacks do nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import app.dialog.lifecycle.ActiveActivityManager;
import app.task2.CallbackRunnable;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final ActiveActivityManager state;
    public Listener listener;

    //==============================================================================================

    public ActivityLifecycleTracker() {
        // Creates the shared manager on first use, locking on its class so two trackers built at
        // once still end up with the same instance.
        if (ActiveActivityManager.instance == null) {
            synchronized (ActiveActivityManager.class) {
                if (ActiveActivityManager.instance == null) {
                    ActiveActivityManager.instance = new ActiveActivityManager();
                }
            }
        }
        this.state = ActiveActivityManager.instance;
    }

    //==============================================================================================

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        final ActiveActivityManager state = this.state;
        final CallbackRunnable pending = state.host;
        final Handler handler = state.handler;
        // Removing the earlier runnable keeps at most one delayed check queued: two pauses within
        // a second leave only the latest one.
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        // checked a second later; a resume in between cancels it
        state.host = new CallbackRunnable(8, state, activity);
        handler.postDelayed(state.host, 1000L);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        final ActiveActivityManager state = this.state;
        // Read before the flag is set, so only the change from inactive to active fires listeners;
        // a resume while already active, such as moving between two activities, notifies nobody.
        final boolean becameForeground = !state.active;
        state.active = true;
        final CallbackRunnable pending = state.host;
        // Drops the check queued by a pause within the last second, so a quick pause and resume
        // never reaches it.
        if (pending != null) {
            state.handler.removeCallbacks(pending);
        }
        if (becameForeground) {
            for (ActiveActivityManager.ActivityListener foregroundListener : state.listeners) {
                foregroundListener.onForeground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    //==============================================================================================

    public interface Listener {
    }

    //==============================================================================================

}
