/*
 * Lists the launchable apps that are not locked. Starting from LockManager's launchable apps, it
 * removes every entry equal to a locked app. It refreshes and sorts the rest and appends them to
 * the app lock list view. The view is reached through presenterRef cast to
 * AppLockAppListPresenter.TaskCallback and its presenter.
 */
package applock2;

import app.lock.model.AlertImageKey;

import app.lock.LockManager;

import android.annotation.SuppressLint;
import android.content.Context;

import clean.lib.applock.ui.presenter.AppLockAppListPresenter;

import lockview.AppLockListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnlockedAppsLoadTask extends app.core.BaseAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public AppListPresenterRef presenterRef;

    public UnlockedAppsLoadTask(Context context) {
         this.context = context.getApplicationContext();
    }

    @Override
    public final void onPreExecute() {
        // nothing to do before loading
    }

    @Override
    public final Object doInBackground(Object[] params) {
        LockManager lockManager = LockManager.getInstance(context);
        // load all installed apps
        ArrayList<AlertImageKey> installedAppInfos = lockManager.getLaunchableApps();

        // remove locked apps from the installed apps
        ArrayList<AlertImageKey> unlockedApps = new ArrayList<>();
        ArrayList<AlertImageKey> lockedApps = LockManager.getInstance(context).getLockedApps();
        int idx;
        for (AlertImageKey lockedApp : lockedApps) {
            // Only locked apps that are still launchable are found and removed; locked entries
            // absent from the installed list are passed over.
            idx = installedAppInfos.indexOf(lockedApp);
            if (idx >= 0) {
                unlockedApps.add(lockedApp);
                installedAppInfos.remove(idx);
            }
        }

        for (AlertImageKey lockAppInfo : installedAppInfos) {
            lockAppInfo.refresh(context);
        }
        Collections.sort(installedAppInfos);
        // The sorted remainder is returned as a new list.
        return new ArrayList<>(installedAppInfos);
    }

    @Override
    public final void onPostExecute(Object result) {
        List<AlertImageKey> apps = (List<AlertImageKey>) result;
        if (presenterRef != null) {
            AppLockListView view = ((AppLockAppListPresenter.TaskCallback) presenterRef).presenter.view;
            if (view != null) {
                // The apps are appended after whatever the list already shows, for example the
                // locked apps with their header.
                view.appendAppList(apps);
            }
        }
    }

    public interface AppListPresenterRef {}

}
