/*
 * Sends a loaded disguise app list to the presenter's view, but only when a view is attached and
 * the list has items. Unlike BriroRiaCallback, it ignores a null or empty list entirely.
 */
package app.briroria;

import app.core.Logger2;
import app.scan.presenter.JunkListView;
import applock2.DisguiseAppsLoadTask;
import clean.lib.applock.ui.presenter.BriroRiaPresenter;

import java.util.List;

import util.function.ThrowingConsumer;
import app.util2.CollectionUtils2;

public final class DisguiseListUpdater implements DisguiseAppsLoadTask.DisguisePresenterRef, ThrowingConsumer {
    public final BriroRiaPresenter presenter;

    public DisguiseListUpdater(BriroRiaPresenter briroRiaPresenter) {
        this.presenter = briroRiaPresenter;
    }

    @Override
    public final void accept(Object obj) {
        JunkListView junkListView;
        List list = (List) obj;
        Logger2 logger2 = BriroRiaPresenter.logger;
        junkListView = (JunkListView) this.presenter.view;
        // The view is read from the presenter on every call, so detaching it stops later updates.
        if (junkListView != null && !CollectionUtils2.isNullOrEmpty(list)) {
            junkListView.onItemsUpdated(list);
        }
    }
}
