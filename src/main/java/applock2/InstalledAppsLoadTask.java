/*
 * Prepares the app list for the initial app lock screen. Before loading, it disables the view's
 * enable button. In the background it moves up to ten installed pinned apps, in the order
 * LockAppsManager returns them, to the front. The rest of the launchable apps follow, sorted. The
 * combined list and the set of pinned entries go to the view in a LoadResult.
 */
package applock2;

import app.lock.LockAppsManager;
import app.lock.LockManager;

import android.annotation.SuppressLint;
import android.content.Context;

import app.lock.model.AlertImageKey;

import clean.lib.applock.ui.presenter.InitAppLockPresenter;

import lockview.InitAppLockView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class InstalledAppsLoadTask extends app.core.BaseAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public InstalledAppsLoadTask.AppLockPresenterRef presenterRef;

    @Override
    public final void onPreExecute() {
        if (presenterRef != null) {
            InitAppLockView view = ((InitAppLockPresenter.TaskCallback) presenterRef).presenter.view;
            if (view != null) {
                view.disableEnableButton();
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        LockManager appLockManager = LockManager.getInstance(context);
        ArrayList<AlertImageKey> installedApps = appLockManager.getLaunchableApps();
        ArrayList<AlertImageKey> pinned = LockAppsManager.getInstance(context).getLockApps();

        ArrayList<AlertImageKey> combinedApps = new ArrayList<>(installedApps.size());
        HashSet<AlertImageKey> pinnedApps = new HashSet<>();
        for (AlertImageKey lockAppInfo : pinned) {
            // Matching relies on AlertImageKey equality. For example, with installed A, B, C, D
            // and pinned C, X, A, X is skipped and the final list is C, A, B, D with pinnedApps
            // {C, A}.
            int idx = installedApps.indexOf(lockAppInfo);
            if (idx < 0) {
                // app not installed
                continue;
            }
            combinedApps.add(lockAppInfo);
            pinnedApps.add(lockAppInfo);
            // Removing the match keeps the pinned app from appearing a second time in the sorted
            // remainder.
            installedApps.remove(idx);

            // The check follows the add, so the tenth pinned app is kept and the loop stops there.
            if (combinedApps.size() >= 10) {
                // at most 10 pinned apps
                break;
            }
        }

        for (AlertImageKey app : installedApps) {
            app.refresh(context);
        }
        Collections.sort(installedApps);

        // The pinned entries added are the ones from LockAppsManager, so they are refreshed here
        // separately; they are not sorted, so they keep their pinned order.
        for (AlertImageKey app : combinedApps) {
            app.refresh(context);
        }
        combinedApps.addAll(installedApps);

        LoadResult result = new LoadResult();
        result.apps = combinedApps;
        result.pinnedApps = pinnedApps;

        return result;
    }

    @Override
    public final void onPostExecute(Object result) {
        LoadResult loadResult = (LoadResult) result;
        if (presenterRef != null) {
            ArrayList<AlertImageKey> apps = loadResult.apps;
            HashSet<AlertImageKey> pinnedApps = loadResult.pinnedApps;
            InitAppLockView view = ((InitAppLockPresenter.TaskCallback) presenterRef).presenter.view;
            if (view != null) {
                view.onPackagesLoaded(apps, pinnedApps);
            }
        }
    }

    public interface AppLockPresenterRef {}

    /**
     * Carries both results from the background thread to onPostExecute; pinnedApps lets the view
     * tell which leading entries were pinned.
     */
    public final class LoadResult {

        public ArrayList<AlertImageKey> apps;
        public HashSet<AlertImageKey> pinnedApps;
    }

}
