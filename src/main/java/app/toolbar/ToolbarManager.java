/*
 * Provides a single process-wide object that starts ToolbarService only when the toolbar setting
 * is on. getInstance creates it lazily under double-checked locking, and startToolbarService
 * checks ToolbarSettings before passing a ToolbarService Intent to ActivityLauncher.
 */
package app.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.core.Logger2;
import app.toolbarevents.ToolbarEventListener;
import app.util.ActivityLauncher;

import clean.lib.toolbar.service.ToolbarService;

public final class ToolbarManager {
    public static final Logger2 logger = Logger2.forClass(ToolbarManager.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile ToolbarManager instance;
    public final Context appContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ToolbarEventListener listener;

    public ToolbarManager(Context context) {
        // Keeps the application Context, not the caller's, so the long-lived instance holds no
        // Activity.
        appContext = context.getApplicationContext();
    }

    public static ToolbarManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ToolbarManager.class) {
                // Rechecked under the lock so two racing callers build only one; later Context
                // arguments are ignored.
                if (instance == null) {
                    instance = new ToolbarManager(context);
                }
            }
        }
        return instance;
    }

    public final void startToolbarService() {
        logger.debug("==> startToolbarServiceWithPriorityIfNeeded");

        Context context1 = appContext;

        if (!ToolbarSettings.isToolbarEnabled(context1)) {
            logger.debug("Toolbar is not enabled, no need to start service");
            return;
        }

        ActivityLauncher.getInstance(context1)
                .startService(new Intent(context1, ToolbarService.class), true, true,
                        new androidx.core.content.nvJULBLc_2(4));
    }
}
