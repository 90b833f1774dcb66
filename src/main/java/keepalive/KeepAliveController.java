/*
 * Static entry point that starts the app's service and queues a one-time WorkManager job, and
 * holds a logger shared under the tag KeepAliveController.
 */
package keepalive;

import android.content.Context;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.core.Logger2;
import app.util.ActivityLauncher;

import clean.lib.common.KAWorker;

import notification.service.AppService;

/**
 * Keeps the app's service running (notification.service.AppService, which up to Android 7.0 puts
 * itself in the foreground through KeepAliveService); holds the logger they share.
 */
public final class KeepAliveController {
    public static final Logger2 logger = new Logger2("KeepAliveController");

    private KeepAliveController() {
    }

    /**
     * Called at start-up: starts the sticky AppService and has WorkManager run KAWorker.
     */
    public static void start(Context context) {
        ActivityLauncher.doStart(context, new Intent(context, AppService.class));
        // enqueue does not make the work unique, so each call to start queues another KAWorker
        // run.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(KAWorker.class));
    }
}
