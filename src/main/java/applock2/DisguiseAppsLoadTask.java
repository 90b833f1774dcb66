/*
 * Builds the list of locked apps that are still installed, each refreshed against the context and
 * sorted by the natural ordering of AppItem. It hands that list to the disguise screen's view. The
 * view is reached through presenterRef cast to DisguiseListUpdater and its presenter, cast to
 * JunkListView.
 */
package applock2;

import app.lock.model.AppItem;

import app.briroria.DisguiseListUpdater;

import android.annotation.SuppressLint;
import android.content.Context;

import clean.lib.applock.ui.presenter.BriroRiaPresenter;

import app.lock.LockManager;
import app.util.DeviceUtils;

import app.scan.presenter.JunkListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.Logger2;

import app.util2.CollectionUtils2;

public final class DisguiseAppsLoadTask extends app.core.BaseAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public DisguisePresenterRef presenterRef;
    public LockManager appRepository;

    @Override
    public final Object doInBackground(Object[] params) {
        ArrayList<AppItem> lockInfos = appRepository.getLockedAppInfos();
        // No locked apps gives a null result, which onPostExecute forwards to onItemsUpdated
        // unchanged.
        if (CollectionUtils2.isNullOrEmpty(lockInfos)) {
            return null;
        }

        ArrayList<AppItem> installedApps = new ArrayList<>();
        for (AppItem lockInfo : lockInfos) {
            // Entries whose package is no longer installed are left out and not refreshed, so the
            // result can be shorter than the stored list.
            if (DeviceUtils.isAppInstalled(context, lockInfo.packageName)) {
                lockInfo.refresh(context);
                installedApps.add(lockInfo);
            }
        }

        Collections.sort(installedApps);
        return installedApps;
    }

    @Override
    public final void onPostExecute(Object result) {
        List<AppItem> items = (List<AppItem>) result;
        if (presenterRef != null) {
            DisguiseListUpdater updater = (DisguiseListUpdater) presenterRef;
            Logger2 logger = BriroRiaPresenter.logger;
            JunkListView view = (JunkListView) updater.presenter.view;
            if (view != null) {
                view.onItemsUpdated(items);
            }
        }
    }

    /**
     * Presenter which starts the disguise apps loading task.
     */
    public interface DisguisePresenterRef {}

}
