// Stands in for Play In-App Update (com.google.android.play.core.appupdate), under the names the app calls it by; not served.
package app.update.gp;

import android.app.Activity;
import android.content.IntentSender;

import app.update.install.InstallStateUpdatedListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app update manager. There is no Play Store on this host, so asking for update info
 * fails as the library does when the store app is missing, and no update flow starts.
 */
public final class BreakInCapture {
    /**
     * Listeners are kept but never called in this stub, since no install ever runs.
     */
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    public Task<AppUpdateInfo> requestUpdateInfo() {
        TaskCompletionSource<AppUpdateInfo> source = new TaskCompletionSource<>();
        source.setException(new IllegalStateException(
                "Install Error(-9): The Play Store app is either not installed or not the official version."));
        return source.getTask();
    }

    /**
     * Always fails in this stub, unlike Play's, which installs a downloaded flexible update.
     */
    public Task<Void> completeUpdate() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setException(new IllegalStateException("Install Error(-10): The app is not owned by any user on this device."));
        return source.getTask();
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public boolean startUpdateFlow(AppUpdateInfo appUpdateInfo, int updateType, Activity activity)
            throws IntentSender.SendIntentException {
        return false;
    }
}
