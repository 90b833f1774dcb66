/*
 * Clears the new flag of one GameApp on a background thread by writing is_new to its
 * game_assistant_app row, matched by package and activity name. The constructor gets the store
 * from GameAppStore.getInstance with the given Context. doInBackground sets app.checked to false,
 * writes it and returns 0 in every case; onPostExecute only logs that value when a callback is
 * set, and a null app skips the update.
 */
package selmemex.task;

import android.content.ContentValues;
import android.content.Context;

import app.database.DatabaseHelper;
import app.selmemex.GameAppStore;
import clean.lib.selmemex.model.GameApp;
import clean.lib.selmemex.ui.presenter.SelmeMexMainPresenter;
import db.BaseDao;

public final class ClearNewFlagTask extends app.core.BaseAsyncTask<Void, Void, Long> {
    public final GameApp app;

    public Callback callback;

    public final GameAppStore dbHelper;

    public ClearNewFlagTask(Context context, GameApp app) {
        this.app = app;
        this.dbHelper = GameAppStore.getInstance(context);
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onPostExecute(Long aLong) {
        Callback callback = this.callback;
        if (callback != null) {
            long l = aLong.longValue();
            SelmeMexMainPresenter.LOG.debug("==> onBoostGameComplete " + l);
        }
    }

    @Override
    public final Long doInBackground(Void... parms) {
        updateNewFlagIfNeed(this.app);
        return 0L;
    }

    private void updateNewFlagIfNeed(GameApp app) {
        if (app != null) {
            // The in-memory flag is cleared first because updateNewFlag derives is_new from
            // checked: true writes 1, false writes 0, so this always writes 0.
            app.checked = false;
            updateNewFlag(app);
        }
    }

    private void updateNewFlag(GameApp app) {
        GameAppStore appDao = this.dbHelper;
        BaseDao baseDao = appDao.dbSupplier;
        ContentValues values = new ContentValues();
        values.put("is_new", Integer.valueOf(app.checked ? 1 : 0));
        ((DatabaseHelper) baseDao.dbHelper)
                .getWritableDatabase()
                .update(
                        "game_assistant_app",
                        values,
                        "package_name=? AND activity_name=?",
                        new String[]{app.packageName, app.activityName});
    }

    public interface Callback {
    }
}
