/*
 * Presenter for a screen that needs the all-packages visibility permission before it lists
 * installed apps. attachView creates the PermissionRequester and registers its receiver, and it
 * creates a main-looper Handler; onDetachView clears that handler and unregisters the receiver, so
 * attachView must run before the other calls. checkPermission treats systems below Android 11 as
 * granted; on newer ones it reports success if the permission is held and otherwise starts a
 * request answered through permissionCallback. loadAppList starts a background thread with the
 * scanner singleton.
 */
package clean.lib.permissionmanager.ui.persenter;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.OcRIrQdF_2;

import app.permission.InstalledAppScanner;
import app.ui.callbacks.DispatchingCallback;

import fileexplorer.filemanager.ds.R;

import contract.PermissionManagerAppContract;
import contract.PermissionManagerAppView;

import mvp.BasePresenter2;

import mvp.BaseView;

import permission.PermissionRequester;

public class PermissionManagerAppPresenter extends BasePresenter2
    implements PermissionManagerAppContract {

    public PermissionRequester permissionManager;
    public Handler handler;

    public final String[] permissions = {Manifest.permission.QUERY_ALL_PACKAGES};
    public final DispatchingCallback permissionCallback = new DispatchingCallback(this, 9);

    @Override
    public final void attachView(BaseView baseView) {
        PermissionManagerAppView view = (PermissionManagerAppView) baseView;
        permissionManager = new PermissionRequester(view.getContext(), R.string.title_permission_manager);
        permissionManager.registerReceiver();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetachView() {
        // Pending work on the main thread is dropped before the receiver goes away, so nothing
        // reaches a detached view.
        handler.removeCallbacksAndMessages(null);
        permissionManager.unregisterReceiver();
    }

    @Override
    public final void checkPermission() {
        PermissionManagerAppView view = (PermissionManagerAppView) this.view;
        // A detached or missing view ends the call without a result.
        if (view == null) return;
        // Visibility of other packages is restricted only from API 30, so older versions skip the
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (permissionManager.hasPermissions(permissions)) {
                view.onPermissionChecked(true);
            } else {
                // The answer to this request comes back through permissionCallback, not through a
                // return value.
                permissionManager.startRequest(permissions, permissionCallback, true);
            }
        } else {
            view.onPermissionChecked(true);
        }
    }

    @Override
    public final void loadAppList() {
        PermissionManagerAppView view = (PermissionManagerAppView) this.view;
        // Without a view there is no context for the scanner, so nothing is loaded.
        if (view == null) return;
        InstalledAppScanner installedAppScanner = InstalledAppScanner.getInstance(view.getContext());
        // The task gets the presenter and the scanner but not the view, and it runs on its own
        // thread so the scan stays off the UI thread.
        new Thread(new OcRIrQdF_2(4, this, installedAppScanner)).start();
    }
}
