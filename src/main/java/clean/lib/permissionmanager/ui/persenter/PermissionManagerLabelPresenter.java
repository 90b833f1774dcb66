/*
 * Presenter for a label list that is built from installed apps, gated by the all-packages
 * visibility permission. attachView makes a PermissionRequester for the view's context, registers
 * its receiver and creates a main-looper Handler; onDetachView removes all of the handler's
 * pending work and then unregisters, so calls depend on a prior attachView. checkPermission passes
 * immediately below Android 11, and on newer systems it either confirms the held permission or
 * starts a request answered through permissionCallback. loadLabels runs a TaskDispatcher on a new
 * thread.
 */
package clean.lib.permissionmanager.ui.persenter;

import permission.ui.TaskDispatcher;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import fileexplorer.filemanager.ds.R;

import contract.PermissionManagerLabelContract;
import contract.PermissionManagerLabelView;

import app.permission.InstalledAppScanner;

import mvp.BasePresenter2;

import mvp.BaseView;

import settings.SettingsItemClickHandler;

import permission.PermissionRequester;

public class PermissionManagerLabelPresenter extends BasePresenter2
    implements PermissionManagerLabelContract {

    public PermissionRequester permissionManager;
    public Handler handler;

    public final String[] permissions = {Manifest.permission.QUERY_ALL_PACKAGES};
    /**
     * The requester calls this handler back when the permission request started in checkPermission
     * finishes.
     */
    public final SettingsItemClickHandler permissionCallback = new SettingsItemClickHandler(this, 11);

    @Override
    public final void attachView(BaseView baseView) {
        PermissionManagerLabelView view = (PermissionManagerLabelView) baseView;
        permissionManager = new PermissionRequester(view.getContext(), R.string.title_permission_manager);
        permissionManager.registerReceiver();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetachView() {
        // Clearing first stops queued callbacks from running against a view that is being
        // detached.
        handler.removeCallbacksAndMessages(null);
            permissionManager.unregisterReceiver();
    }

    @Override
    public final void checkPermission() {
        PermissionManagerLabelView view = (PermissionManagerLabelView) this.view;
        // Calls made while no view is attached return without effect.
        if (view == null) return;
        // Before API 30 all packages are visible, so the view is told the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (permissionManager.hasPermissions(permissions)) {
                view.onPermissionChecked(true);
            } else {
                permissionManager.startRequest(permissions, permissionCallback, true);
            }
        } else {
            view.onPermissionChecked(true);
        }
    }

    @Override
    public final void loadLabels() {
        PermissionManagerLabelView view = (PermissionManagerLabelView) this.view;
        if (view == null) return;
        InstalledAppScanner installedAppScanner = InstalledAppScanner.getInstance(view.getContext());
        // Label loading runs on a separate thread and is given the presenter, the view and the
        // shared scanner, with mode 0.
        new Thread(new TaskDispatcher(0, this, view, installedAppScanner)).start();
    }
}
