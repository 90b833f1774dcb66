/*
 * Loads the locked apps, refreshes each against the context and sorts them on a background thread.
 * It then shows them in the presenter's list view with a header chosen by the lock state. The
 * header asks to enable app lock when the "lock_enabled" preference is off. Otherwise it asks to
 * set a reset password when LockManager has no security answer. In any other case no header is
 * shown.
 */
package applock2;

import app.lock.model.AlertImageKey;

import app.applock.list.SectionHeaderItem;
import app.lock.LockManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import clean.lib.applock.ui.presenter.AppLockAppListPresenter;

import fileexplorer.filemanager.ds.R;

import app.diary.handlers.MultiPurposeListener;
import lockview.AppLockListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.CollectionUtils2;

public final class AppLockStatusTask extends app.core.BaseAsyncTask {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    /**
     * Its data field must hold the AppLockAppListPresenter whose view receives the result.
     */
    public MultiPurposeListener presenterRef;
    public LockManager appRepository;

    @Override
    public final Object doInBackground(Object[] params) {
        ArrayList<AlertImageKey> lockedApps = appRepository.getLockedApps();
        // Returns null for a null or empty list, so onPostExecute then passes null to showAppList.
        if (CollectionUtils2.isNullOrEmpty(lockedApps)) {
            return null;
        }

        for (AlertImageKey lockAppInfo : lockedApps) {
            lockAppInfo.refresh(context);
        }

        // Sorting uses the natural ordering of AlertImageKey, after the refresh so that the
        // refreshed values are the ones compared.
        Collections.sort(lockedApps);
        return lockedApps;
    }

    @Override
    public final void onPostExecute(Object result) {
        List<AlertImageKey> items = (List<AlertImageKey>) result;
        if (presenterRef != null) {
            AppLockListView view = ((AppLockAppListPresenter) presenterRef.data).view;
            if (view != null) {
                view.showAppList(items);
                Context viewContext = view.getContext();
                // Mode 0 is Context.MODE_PRIVATE. A missing file yields an empty preferences
                // object, so the default false still selects the enable prompt.
                SharedPreferences sharedPreferences = viewContext.getSharedPreferences("app_lock", 0);
                SectionHeaderItem header;
                // The checks run in order, so the reset password prompt can appear only once app
                // lock is enabled.
                if (sharedPreferences == null || !sharedPreferences.getBoolean("lock_enabled", false)) {
                    // app lock is off: ask to enable it
                    header = new SectionHeaderItem(1);
                    header.iconRes = R.drawable.ic_vector_error;
                    header.title = viewContext.getString(R.string.header_msg_enable_applock);
                    header.subtitle = viewContext.getString(R.string.enable);
                } else if (!LockManager.getInstance(viewContext).hasSecurityAnswer()) {
                    // no way to reset the password yet: ask to set one
                    header = new SectionHeaderItem(2);
                    header.iconRes = R.drawable.ic_vector_warn;
                    header.title = viewContext.getString(R.string.header_msg_enable_reset_password);
                    header.subtitle = viewContext.getString(R.string.set);
                } else {
                    header = null;
                }
                // Passing null here is how the list is told to show no header when both conditions
                // are met.
                view.setHeaderItem(header);
            }
        }
    }

    /**
     * Presenter which starts the app lock status task.
     */
    public interface StatusPresenterRef {}

}
