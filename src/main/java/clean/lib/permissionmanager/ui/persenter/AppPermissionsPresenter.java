/*
 * Checks the all-packages visibility permission and loads app info for one target in the
 * background. attachView builds a PermissionRequester on the view's context, registers its
 * receiver and creates a main-looper Handler, and onDetachView undoes both, so attachView must run
 * first. checkPermission reports success at once below Android 11; on newer systems it reports
 * success only if the permission is already held, and otherwise starts a request whose outcome
 * goes to permissionCallback. loadAppInfo starts a PermissionLoadTask on a new thread.
 */
package clean.lib.permissionmanager.ui.persenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.view.inputmethod.PmWuSOdO_2;

import app.permission.InstalledAppScanner;

import fileexplorer.filemanager.ds.R;

import contract.AppPermissionsContract;
import contract.AppPermissionsView;

import mvp.BasePresenter2;

import mvp.BaseView;

import permission.PermissionRequester;

import permission.ui.PermissionLoadTask;

public class AppPermissionsPresenter extends BasePresenter2
    implements AppPermissionsContract {
    public PermissionRequester permissionManager;
    public Handler handler;

    /**
     * The lint check is silenced because the constant is newer than older API levels, but the
     * request is only made from API 30 (R) up.
     */
    @SuppressLint("InlinedApi")
    public final String[] permissions = {Manifest.permission.QUERY_ALL_PACKAGES};
    public final PmWuSOdO_2 permissionCallback = new PmWuSOdO_2(this, 8);

    @Override
    public final void attachView(BaseView baseView) {
        AppPermissionsView view = (AppPermissionsView) baseView;
        permissionManager = new PermissionRequester(view.getContext(), R.string.title_permission_manager);
        permissionManager.registerReceiver();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetachView() {
        // A null token clears every pending runnable and message on this handler, so nothing
        // posted for the view runs after it is gone.
        handler.removeCallbacksAndMessages(null);
        permissionManager.unregisterReceiver();
    }

    @Override
    public final void checkPermission() {
        AppPermissionsView view = (AppPermissionsView) this.view;
        // With no attached view, the method returns and no result is delivered.
        if (view == null) return;
        // Package visibility limits start at API 30, so older systems report the permission as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (permissionManager.hasPermissions(permissions)) {
                view.onPermissionChecked(true);
            } else {
                // No result is sent to the view here; it arrives later through permissionCallback.
                permissionManager.startRequest(permissions, permissionCallback, true);
            }
        } else {
            view.onPermissionChecked(true);
        }
    }

    @Override
    public final void loadAppInfo(String target) {
        AppPermissionsView view = (AppPermissionsView) this.view;
        if (view == null) return;
        InstalledAppScanner installedAppScanner = InstalledAppScanner.getInstance(view.getContext());
        // The scan runs off the main thread and receives the presenter, scanner, target, view and
        // index 0.
        new Thread(new PermissionLoadTask(this, installedAppScanner, target, view, 0)).start();
    }
}
