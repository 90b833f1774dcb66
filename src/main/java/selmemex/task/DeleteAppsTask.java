/*
 * Deletes a list of GameApp rows from game_assistant_app in the background, matching each by
 * package and activity name, and then calls onDeleted on the callback.
 */
package selmemex.task;

import android.content.Context;

import app.database.DatabaseHelper;
import app.selmemex.GameAppStore;
import clean.lib.selmemex.model.GameApp;
import db.BaseDao;

import java.util.ArrayList;
import java.util.List;

public final class DeleteAppsTask extends app.core.BaseAsyncTask<Void, Void, Boolean> {

    public Callback callback;

    public final GameAppStore repository;

    public final List<GameApp> apps;

    /**
     * The raw list is stored as List<GameApp>; an element of another type throws
     * ClassCastException in the delete loop.
     */
    public DeleteAppsTask(Context context, ArrayList arrayList) {
        this.repository = GameAppStore.getInstance(context);
        this.apps = arrayList;
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        if (bool.booleanValue()) {
            Callback callback = this.callback;
            if (callback != null) {
                callback.onDeleted();
            }
        }
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        boolean deleted = false;
        List<GameApp> list = this.apps;
        // A null or empty list returns false, so onDeleted is not called; otherwise the result is
        // true after the loop, whatever each delete removed.
        if (list != null && !list.isEmpty()) {
            GameAppStore appDao = this.repository;
            for (GameApp app : list) {
                BaseDao baseDao = appDao.dbSupplier;
                ((DatabaseHelper) baseDao.dbHelper).getReadableDatabase().delete("game_assistant_app", "package_name=? AND activity_name=?", new String[]{app.packageName, app.activityName});
            }
            deleted = true;
        }
        return Boolean.valueOf(deleted);
    }

    @Override
    public final void onPreExecute() {
    }

    public interface Callback {
        void onDeleted();
    }
}
