/*
 * Loads a sorted list of IgnoreItem entries on a background thread and hands it to the ignore-list
 * view. When useCachedList is set, runInBackground returns the store's already-ignored apps.
 * Otherwise it returns every installed app except this app itself, minus the ones already ignored.
 * onPreRun puts the view into its loading state and onPostRun passes the list to it, both through
 * the presenter behind listener. listener, useCachedList and ignoreListModel must be set before
 * the task runs, and ignoreListModel is dereferenced without a null check.
 */
package antivirus.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import clean.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

import app.core.BaseAsyncTask;
import contract.IgnoreListView;
import antivirus.report.AntivirusIgnoreStore;
import model.IgnoreItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AppListLoadTask extends BaseAsyncTask<Void, Void, AppListLoadTask.AppListHolder> {
    public AppListLoadTask.AppListCallback listener;
    public boolean useCachedList;
    public AntivirusIgnoreStore ignoreListModel;

    @Override
    public final void onPostRun(AppListLoadTask.AppListHolder holder) {
        AppListLoadTask.AppListCallback listener = this.listener;
        if (listener != null) {
            ArrayList apps = holder.apps;
            // listener is cast to the presenter's LoadAppsCallback, so another AppListCallback
            // implementation would throw ClassCastException here.
            IgnoreListView view = (IgnoreListView) ((AntivirusIgnoreListMainPresenter.LoadAppsCallback) listener).presenter.view;
            if (view != null) {
                view.setIgnoreItems(apps);
            }
        }
    }

    @Override
    public final AppListLoadTask.AppListHolder runInBackground(Void... voids) {
        AppListLoadTask.AppListHolder holder = new AppListLoadTask.AppListHolder();
        if (this.useCachedList) {
            ArrayList ignoredApps = this.ignoreListModel.getIgnoredApps();
            // Collections.sort uses IgnoreItem's natural ordering and sorts the store's returned
            // list in place.
            Collections.sort(ignoredApps);
            holder.apps = ignoredApps;
        } else {
            PackageManager pm = this.ignoreListModel.packageManager;
            // Flag 0 requests the installed applications without any extra metadata.
            List appInfoList = pm.getInstalledApplications(0);
            ArrayList ignoreList = new ArrayList();
            Iterator iterator = appInfoList.iterator();

            // The inner do-while skips any entry whose package name equals this app's own package
            // name, ignoring case. When the iterator is exhausted, the filtered list is finished
            // and returned from inside the loop.
            while (true) {
                ApplicationInfo appInfo;
                String pkgName;
                do {
                    if (!iterator.hasNext()) {
                        // removeAll matches the newly built items against the stored ones through
                        // IgnoreItem.equals, so ignored apps drop out of the selectable list.
                        ignoreList.removeAll(this.ignoreListModel.getIgnoredApps());
                        Collections.sort(ignoreList);
                        holder.apps = ignoreList;
                        return holder;
                    }

                    appInfo = (ApplicationInfo)iterator.next();
                    pkgName = appInfo.packageName;
                } while(this.ignoreListModel.context.getPackageName().equalsIgnoreCase(pkgName));

                IgnoreItem ignoreItem = new IgnoreItem(pkgName);
                ignoreItem.label = appInfo.loadLabel(pm).toString();
                ignoreList.add(ignoreItem);
            }
        }
        // Reached only from the cached branch, because the other branch returns from inside the
        // loop.
        return holder;
    }

    @Override
    public final void onPreRun() {
        AppListLoadTask.AppListCallback listener = this.listener;
        if (listener != null) {
            AntivirusIgnoreListMainPresenter.LoadAppsCallback callback = (AntivirusIgnoreListMainPresenter.LoadAppsCallback) listener;
            AntivirusIgnoreListMainPresenter.logger.debug("==> onLoadStart");
            IgnoreListView view = (IgnoreListView) callback.presenter.view;
            if (view != null) {
                view.showLoading();
            }
        }
    }

    public interface AppListCallback {
    }

    public final class AppListHolder {
        public ArrayList<IgnoreItem> apps;
    }
}
