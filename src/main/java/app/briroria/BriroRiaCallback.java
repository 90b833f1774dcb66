/*
 * Callbacks for a list screen reached through the presenter's current view. accept sends a null or
 * empty list to onItemsUpdated. A non-empty list first sets the disguise-init flag in the
 * "app_lock" preferences and enables disguise through AppLockPrefs, then goes to onItemsLoaded.
 * apply turns an Integer count into the lock manager's locked app list.
 */
package app.briroria;

import android.content.SharedPreferences;

import app.core.Logger2;
import app.scan.presenter.JunkListView;
import applock.prefs.AppLockPrefs;
import clean.lib.applock.ui.presenter.BriroRiaPresenter;

import java.util.ArrayList;
import java.util.List;

import util.function.ThrowingConsumer;
import util.function.ThrowingFunction;
import app.util2.CollectionUtils2;

public final class BriroRiaCallback implements ThrowingConsumer, ThrowingFunction {
    public final BriroRiaPresenter presenter;

    public BriroRiaCallback(BriroRiaPresenter briroRiaPresenter) {
        this.presenter = briroRiaPresenter;
    }

    @Override
    public final void accept(Object obj) {
        JunkListView junkListView;
        List list = (List) obj;
        Logger2 logger2 = BriroRiaPresenter.logger;
        junkListView = (JunkListView) this.presenter.view;
        // Without an attached view the list is dropped and no preference is written.
        if (junkListView != null) {
            if (CollectionUtils2.isNullOrEmpty(list)) {
                junkListView.onItemsUpdated(list);
                return;
            }
            SharedPreferences sharedPreferences = junkListView.getContext().getSharedPreferences("app_lock", 0);
            // A null preferences object skips the flag write but still enables disguise below.
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putBoolean("is_disguise_lock_inited", true);
                // Editor.apply updates the in-memory preferences at once and writes to disk in the
                // background.
                edit.apply();
            }
            AppLockPrefs s = AppLockPrefs.getInstance(junkListView.getContext());
            s.setDisguiseEnabled(true);
            junkListView.onItemsLoaded(list);
        }
    }

    @Override
    public final Object apply(Object obj) {
        int intValue = ((Integer) obj).intValue();
        Logger2 logger2 = BriroRiaPresenter.logger;
        BriroRiaPresenter briroRiaPresenter = this.presenter;
        briroRiaPresenter.getClass();
        // A count of zero or less never queries the lock manager and yields a new empty list
        // instead.
        return intValue > 0 ? briroRiaPresenter.lockManager.getLockedAppInfos() : new ArrayList();
    }
}
