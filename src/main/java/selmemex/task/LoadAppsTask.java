/*
 * Builds, in the background, the list of launchable apps not yet stored as games for the add-game
 * screen. onPreExecute and onPostExecute treat the callback as a LoadListener and tell the
 * presenter's view to show loading and then the list. doInBackground queries launcher activities
 * through the store's PackageManager, skips this app's own package, removes entries already
 * returned by loadGames and sorts the rest. callback and repository are public fields set before
 * execution.
 */
package selmemex.task;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.selmemex.GameAppStore;
import app.scan.view.AppDetailView;
import app.task.LogUtil;
import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.presenter.AddGamePresenter;
import clean.lib.selmemex.ui.presenter.AddGamePresenter.LoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadAppsTask extends app.core.BaseAsyncTask<Void, Void, LoadAppsTask.Result> {
    public Callback callback;

    public GameAppStore repository;

    public interface Callback {
    }

    public final class Result {
        public ArrayList apps;
    }

    @Override
    public final void onPreExecute() {
        Callback callback = this.callback;
        if (callback != null) {
            // Callback declares no methods, so reaching the presenter depends on this cast;
            // another implementation throws ClassCastException.
            LoadListener loadListener = (LoadListener) callback;
            LogUtil.appendAndLog(new StringBuilder("==> onLoadStart: "), this.taskId, AddGamePresenter.LOG);
            AppDetailView appDetailView = loadListener.presenter.view;
            if (appDetailView != null) {
                appDetailView.showLoading();
            }
        }
    }

    @Override
    public final void onPostExecute(Result result) {
        Callback callback = this.callback;
        if (callback != null) {
            ArrayList arrayList = result.apps;
            LoadListener loadListener = (LoadListener) callback;
            AddGamePresenter.LOG.debug("==> onLoadComplete");
            AppDetailView appDetailView = loadListener.presenter.view;
            if (appDetailView != null) {
                appDetailView.showApps(arrayList);
            }
        }
    }

    @Override
    public final Result doInBackground(Void... params) {
        GameAppStore appDao = this.repository;
        List<ResolveInfo> rList = null;
        Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = appDao.packageManager;
        // A failed query is logged and leaves rList null, which produces an empty, non-null list
        // instead of an error.
        try {
            rList = packageManager.queryIntentActivities(intent, 0);
        } catch (Exception e) {
            GameAppStore.log.error("exception happens when queryIntentActivities", e);
        }
        List<GameApp> apps = new ArrayList<>();
        if (rList != null) {
            for (ResolveInfo resolveInfo : rList) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String packageName = activityInfo.packageName;
                // Skip this app's own launcher entry
                if (!appDao.context.getPackageName().equalsIgnoreCase(packageName)) {
                    apps.add(new GameApp(activityInfo.packageName, activityInfo.name));
                }
            }
            // removeAll relies on GameApp.equals, so a launcher entry is dropped only when it
            // equals one of the stored games.
            apps.removeAll(appDao.loadGames());
        }
        // Sorting uses GameApp's natural ordering and also runs when the list is empty.
        Collections.sort(apps);
        Result result = new Result();
        result.apps = (ArrayList) apps;
        return result;
    }
}
