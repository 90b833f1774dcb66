/*
 * Locks a chosen set of apps. Package names are collected from the selected AlertImageKey set in
 * onPreExecute, before the background step runs. doInBackground stores them through LockManager
 * and returns how many were added. The AddAppLockView is told only when that count is positive and
 * the presenter and view are attached.
 */
package applock2;

import app.ui.callbacks.DispatchingCallback;

import app.lock.LockManager;

import android.annotation.SuppressLint;
import android.content.Context;

import app.lock.model.AlertImageKey;

import clean.lib.applock.ui.presenter.AddAppLockPresenter;

import lockview.AddAppLockView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class LockAppsTask extends app.core.BaseAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final Set<AlertImageKey> selectedApps;
    public final ArrayList<String> packageNames;
    public Listener presenterRef;

    public LockAppsTask(Context context, HashSet<AlertImageKey> set) {
        // Keeping the application context means the task holds no Activity.
        this.context = context.getApplicationContext();
        selectedApps = set;
        packageNames = new ArrayList<>();
    }

    @Override
    public final void onPreExecute() {
        // The names are read before doInBackground starts, so that step sees only the finished
        // list.
        for (AlertImageKey app : selectedApps) {
            packageNames.add(app.packageName);
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        LockManager appLockManager = LockManager.getInstance(context);
        int added = appLockManager.insertLockedApps(packageNames);

        return added;
    }

    @Override
    public final void onPostExecute(Object result) {
        Integer count = (Integer) result;
        // A result of zero means nothing was inserted, so the view is not notified.
        if (count > 0 && presenterRef != null) {
            AddAppLockView view = ((AddAppLockPresenter) ((DispatchingCallback) presenterRef).target).view;
            if (view != null) {
                view.onAppsLocked();
            }
        }
    }

    public interface Listener {}
}
