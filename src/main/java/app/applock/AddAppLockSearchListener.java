/*
 * Feeds the title bar's search text into the add-app-lock list's filter, so the visible apps
 * narrow as the user types; closing the search does nothing.
 */
package app.applock;

import clean.lib.applock.ui.activity.AddAppLockActivity;

import com.welvelix.common.ui.view.TitleBar;

import app.task.LogUtil;

public final class AddAppLockSearchListener implements TitleBar.SearchListener {
    public final AddAppLockActivity activity;

    public AddAppLockSearchListener(AddAppLockActivity addAppLockActivity) {
        this.activity = addAppLockActivity;
    }

    @Override
    public final void onSearchClosed() {
    }

    @Override
    public final void onSearchTextChanged(String text) {
        LogUtil.appendAndDebug(new StringBuilder("onSearchTextChanged: "), text, AddAppLockActivity.LOG);
        // Each change reruns the adapter's filter with the full current text.
        this.activity.adapter.searchFilter.filter(text);
    }
}
