/*
 * Runs an antivirus scan of one installed app and lets the user put that app on the ignore list.
 * startScan first checks that the package is still installed, then runs a SingleAppScanTask that
 * reports to the presenter's one shared listener. cancelTasks detaches that listener and cancels
 * the task. addToIgnoreList writes the package and the current time into the
 * "antivirus_ignore_app" table, then shows the safe result. Every action returns without effect
 * while no view is attached.
 */
package clean.lib.antivirus.ui.presenter;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import app.util2.CollectionUtils2;
import mvp.BasePresenter2;
import antivirus.report.AntivirusIgnoreStore;
import contract.AppsPresenter;
import contract.AppsView;
import app.core.Logger2;
import app.database.DatabaseHelper;
import db.BaseDao;
import antivirus.task.SingleAppScanTask;
import app.util.DeviceUtils;

/**
 * Screen presenter for single application antivirus scanning.
 *
 */
public class AntivirusAppsPresenter extends BasePresenter2<AppsView> implements AppsPresenter {

    public static final Logger2 logger = Logger2.forClass(AntivirusAppsPresenter.class);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public SingleAppScanTask task;

    /**
     * One listener instance is reused for every scan this presenter starts, so its scanStartTime
     * belongs to the latest scan.
     */
    public final AppScanListener listener = new AppScanListener();

    /**
     * Hears the single-app scan task; the start time lets the result show no sooner than 4 s after
     * the scan began.
     */
    public final class AppScanListener implements SingleAppScanTask.ScanListener {
        public final AntivirusAppsPresenter presenter = AntivirusAppsPresenter.this;
        public long scanStartTime;
    }

    @Override
    public final void startScan(String packageName) {
        AppsView view = this.view;
        if (view == null) {
            return; // Do nothing until we are attached to the screen
        }

        // If the package has gone, the view is told and no task is created, so task keeps its
        // previous value.
        if (!DeviceUtils.isAppInstalled(view.getContext(), packageName)) {
            view.onAppUninstalled();
        } else {
            task = new SingleAppScanTask(view.getContext(), packageName);
            // The listener is set before the task runs, so the task can report from its first
            // callback.
            task.listener = this.listener;
            CollectionUtils2.executeTask(task, new Void[0]);
        }
    }


    @Override
    public final void cancelTasks() {
        if (task != null) {
            // The listener is cleared before cancelling, so the task has no listener left to
            // report a late result to.
            task.listener = null;
            task.cancel(true);
            task = null;
        }
    }

    @Override
    public final void addToIgnoreList(String packageName) {
        AppsView view = this.view;
        if (view == null) {
            return;
        }
        BaseDao dao = AntivirusIgnoreStore.getInstance(view.getContext()).dbHelper;
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("timestamp", System.currentTimeMillis());
        ((DatabaseHelper) dao.dbHelper).getWritableDatabase().insert("antivirus_ignore_app", null, values);
        view.showSafeResult();
    }
}
