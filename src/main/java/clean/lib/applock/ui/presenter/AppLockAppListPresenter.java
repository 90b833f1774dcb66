/*
 * Drives the app-lock list screen. onStart shows whether locking is enabled from the "app_lock"
 * preferences, reloads the locked-app list and registers for EventBus events, and onStop
 * unregisters. The locked-app list load, the lock-status load and saving a selection each run as a
 * background task whose handle is kept in a field, and onDestroy cancels all three. Header taps
 * either turn lock monitoring on or open the security-question screen. Lock-state and app-removal
 * events update the view or trigger a reload, and every entry point returns early when no view is
 * attached.
 */
package clean.lib.applock.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import applock2.AppLockStatusTask;
import applock2.LockAppsTask;
import applock2.UnlockedAppsLoadTask;

import clean.lib.applock.ui.activity.SecurityQuestionActivity;

import com.safedk.android.utils.Logger;

import app.scan.presenter.CleanSelectionView;
import lockview.AppLockListView;

import events.RemoveAppLockEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.LockStateEvent;

import app.diary.handlers.MultiPurposeListener;

import app.lock.LockManager;

import app.applock.list.SectionHeaderItem;

import mvp.BasePresenter2;

import app.util2.CollectionUtils2;

import java.util.HashSet;

public class AppLockAppListPresenter extends BasePresenter2<AppLockListView> implements CleanSelectionView {
    public UnlockedAppsLoadTask statusTask;
    public LockAppsTask saveTask;
    public AppLockStatusTask appsTask;
    /**
     * Callback given to each AppLockStatusTask started by loadLockedApps.
     */
    public final MultiPurposeListener listener = new MultiPurposeListener(this, 4);
    /**
     * Callback given to each UnlockedAppsLoadTask started by loadLockStatus.
     */
    public final UnlockedAppsLoadTask.AppListPresenterRef taskListener = new TaskCallback(this);

    @Override
    public final void onStart() {
        AppLockListView view = this.view;
        if (view == null) {
            return;
        }
        SharedPreferences sharedPreferences = view.getContext().getSharedPreferences("app_lock", 0);
        // A missing preferences object or an absent "lock_enabled" key both count as disabled.
        view.showLockEnabled(sharedPreferences != null && sharedPreferences.getBoolean("lock_enabled", false));
        loadLockedApps();
        // The guard keeps a repeated onStart from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onHeaderClick(SectionHeaderItem result) {
        AppLockListView view = this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (result != null) {
            // viewType 1 enables locking and starts the monitor, and 2 opens
            // SecurityQuestionActivity. Any other type, or a null header, only clears the header
            // below.
            int itemType = result.viewType;
            if (itemType == 1) {
                LockManager.getInstance(context).setLockEnabled(true);
                LockManager.getInstance(context).startMonitor();
            } else if (itemType == 2) {
                safedkStartActivity(context, new Intent(context, SecurityQuestionActivity.class));
            }
        }
        // Once a view is attached, the header is cleared after every tap, even one that changed
        // nothing.
        view.setHeaderItem(null);
    }

    @Override
    public final void selectApps(HashSet selectedApps) {
        AppLockListView view = this.view;
        if (view == null) {
            return;
        }
        // Each call replaces saveTask, so onDestroy cancels only the latest save.
        CollectionUtils2.executeTask(saveTask = new LockAppsTask(view.getContext(), selectedApps), new Void[0]);
    }

    @Override
    public final void onStop() {
        // This pairs with the registration in onStart, so events arrive only while the screen is
        // started.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDestroy() {
        // Every held task is detached and cancelled, then its field is nulled.
        if (appsTask != null) {
            appsTask.presenterRef = null;
            appsTask.cancel(true);
            appsTask = null;
        }
        if (statusTask != null) {
            statusTask.cancel(true);
            statusTask.presenterRef = null;
            statusTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask.presenterRef = null;
            saveTask = null;
        }
    }

    public final void loadLockedApps() {
        AppLockListView view = this.view;
        if (view == null) {
            return;
        }
        // A load still in progress is detached and cancelled before a new one starts, so only the
        // newest task reports to listener. Its handle is then overwritten below.
        if (appsTask != null) {
            appsTask.presenterRef = null;
            appsTask.cancel(true);
        }
        Context context = view.getContext();
        AppLockStatusTask task = new AppLockStatusTask();
        // task.context is set to the application context first, and that same context fetches the
        // LockManager stored as appRepository.
        task.appRepository = LockManager.getInstance(task.context = context.getApplicationContext());
        appsTask = task;
        task.presenterRef = listener;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    @Override
    public final void loadLockStatus() {
        AppLockListView view = this.view;
        if (view == null) {
            return;
        }
        UnlockedAppsLoadTask task = new UnlockedAppsLoadTask(view.getContext());
        statusTask = task;
        task.presenterRef = taskListener;
        CollectionUtils2.executeTask(task, new Void[0]);
    }

    @Subscribe
    public void onLockEnabledChangedEvent(LockStateEvent event) {
        AppLockListView view = this.view;
        if (view == null) {
            return;
        }
        boolean enabled = event.enabled;
        view.showLockEnabled(enabled);
        // Enabling also clears the header, while disabling leaves the current header in place.
        if (enabled) {
            view.setHeaderItem(null);
        }
    }

    @Subscribe
    public void onRemoveApplockEvent(RemoveAppLockEvent event) {
        if (view == null) {
            return;
        }
        // A removed app changes the locked set, so the whole list is reloaded.
        loadLockedApps();
    }

    // Logs the call through SafeDK before starting the activity
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is still logged, but nothing is started.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Hands the unlocked-apps task's results back to its presenter.
     */
    public static final class TaskCallback implements UnlockedAppsLoadTask.AppListPresenterRef {
        /**
         * Set once in the constructor, so results from any statusTask reach this same presenter.
         */
        public final AppLockAppListPresenter presenter;

        public TaskCallback(AppLockAppListPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
