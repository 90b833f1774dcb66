/*
 * Adds one package to the antivirus_ignore_app table or removes it, off the UI thread, depending
 * on add. It then asks the presenter's view to drop entry from the list it shows. entry, add and
 * ignoreListModel must be set before running, and the view is only touched when the database call
 * reported a change and a listener is present.
 */
package antivirus.task;

import android.content.ContentValues;

import clean.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

import app.core.BaseAsyncTask;
import app.ui.callbacks.DispatchingCallback;
import contract.IgnoreListView;
import db.BaseDao;
import app.database.DatabaseHelper;
import antivirus.report.AntivirusIgnoreStore;
import app.core.Logger2;
import model.IgnoreItem;
import presenter.BasePresenter;

public final class IgnoreListUpdateTask extends BaseAsyncTask<Void, Void, Boolean> {
    public AntivirusIgnoreStore ignoreListModel;
    public boolean add;
    public IgnoreItem entry;
    public IgnoreListUpdateTask.IgnoreListCallback listener;

    @Override
    public final Boolean runInBackground(Void... voids) {
        boolean add = this.add;
        IgnoreItem entry = this.entry;
        AntivirusIgnoreStore ignoreListModel = this.ignoreListModel;
        Boolean result;
        if (add) {
            BaseDao ignoreAppDao = ignoreListModel.dbHelper;
            ContentValues values = new ContentValues();
            values.put("package_name", entry.packageName);
            values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
            // insert returns the new row id, or -1 on failure, so result is true only when a row
            // was actually written.
            result = ((DatabaseHelper) ignoreAppDao.dbHelper).getWritableDatabase().insert("antivirus_ignore_app", null, values) > 0L;
        } else {
            // delete returns the number of rows removed, so result is true when at least one row
            // matched the package name.
            result = ((DatabaseHelper) ignoreListModel.dbHelper.dbHelper).getReadableDatabase()
                    .delete("antivirus_ignore_app", "package_name=?", new String[]{entry.packageName}) > 0;
        }
        return result;
    }

    @Override
    public final void onPostRun(Boolean result) {
        // A false result leaves the view unchanged. listener must be a DispatchingCallback whose
        // target is the AntivirusIgnoreListMainPresenter.
        if(this.listener != null && result.booleanValue()) {
            AntivirusIgnoreListMainPresenter presenter = (AntivirusIgnoreListMainPresenter) ((DispatchingCallback) this.listener).target;
            Logger2 logger = AntivirusIgnoreListMainPresenter.logger;
            IgnoreListView view = (IgnoreListView) presenter.view;
            if (view != null) {
                // This runs after both a successful insert and a successful delete.
                view.removeIgnoredItem(this.entry);
            }
        }

    }

    public interface IgnoreListCallback {
    }
}
