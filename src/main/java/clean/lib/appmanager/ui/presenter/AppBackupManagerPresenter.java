/*
 * Presenter for a backup manager screen: it ties event-bus registration to onStart and onStop, and
 * sets up a main-thread handler and a permission receiver in attachView. It tears both down in
 * onDestroy. A BackupMarker event triggers loadBackups, which hands the path provider and view to
 * a TaskRunnable on a new thread. The static helpers open an APK with the system installer.
 */
package clean.lib.appmanager.ui.presenter;

import app.clean.storage.BackupPathProvider;

import app.util.DeviceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import mvp.BasePresenter2;

import mvp.BaseView;

import contract.ItemCheckListener;

import app.core.Logger2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import permission.PermissionRequester;

import app.backup.ui.TaskRunnable;

public class AppBackupManagerPresenter extends BasePresenter2 {

    public static final String[] storagePermissions = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Created and registered in attachView, and unregistered in onDestroy, so attachView must run
     * before onDestroy.
     */
    public PermissionRequester backupManager;
    public Handler handler;

    /**
     * Exceptions from starting the activity, such as no installer handling the intent, are logged
     * and not rethrown.
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);
        Logger2 logger = DeviceUtils.log;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(DeviceUtils.getFileUri(context, file), "application/vnd.android.package-archive");
        // Lets the installer read the file URI, which the caller does not otherwise have access
        // to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A non-activity context needs a new task to start an activity
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            safeStartActivity(context, intent);
        } catch (Exception e) {
            DeviceUtils.log.error(null, e);
        }
    }

    @Override
    public final void onStart() {
        // EventBus throws if the same subscriber registers twice, so a repeated onStart is skipped
        // here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDestroy() {
        backupManager.unregisterReceiver();
        // Passing null drops every pending callback and message, so nothing runs after teardown.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void attachView(BaseView baseView) {
        // The view must implement ItemCheckListener, or this cast throws.
        ItemCheckListener listener = (ItemCheckListener) baseView;
        handler = new Handler(Looper.getMainLooper());
        backupManager = new PermissionRequester(listener.getContext(), R.string.title_backup_manager);
        backupManager.registerReceiver();
    }

    /**
     * Delivered on the main thread, so the reload starts from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkInstalledEvent(BackupPathProvider.BackupMarker event) {
        loadBackups();
    }

    public final void loadBackups() {
        ItemCheckListener backupView = (ItemCheckListener) view;
        // Without an attached view there is nowhere to show results, so nothing is loaded.
        if (backupView == null) {
            return;
        }

        BackupPathProvider pathProvider = BackupPathProvider.getInstance(backupView.getContext());
        new Thread(new TaskRunnable(0, this, pathProvider, backupView)).start();
    }

    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is a no-op rather than an exception.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
