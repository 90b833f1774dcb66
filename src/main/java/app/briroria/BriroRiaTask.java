/*
 * Runs one of two presenter actions, chosen by taskType. Type 0 marks the item's package as
 * disguise-locked in the database. On success it notifies config change 13 and posts a
 * DispatchRunnable to the presenter's handler; otherwise it logs an error. Every other type tells
 * the attached view that the item was selected.
 */
package app.briroria;

import app.core.Logger2;
import app.lock.LockManager;
import app.scan.presenter.JunkListView;
import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.ui.presenter.BriroRiaPresenter;
import androidx.constraintlayout.motion.widget.DispatchRunnable;

import app.lock.model.AppItem;

public final class BriroRiaTask implements Runnable {
    public final int taskType;
    public final BriroRiaPresenter presenter;
    public final AppItem callback;

    public BriroRiaTask(BriroRiaPresenter briroRiaPresenter, AppItem appItem, int i) {
        this.taskType = i;
        this.presenter = briroRiaPresenter;
        this.callback = appItem;
    }

    @Override
    public final void run() {
        JunkListView junkListView;
        switch (this.taskType) {
            case 0:
                BriroRiaPresenter briroRiaPresenter = this.presenter;
                AppItem appItem = this.callback;
                LockManager lockManager = briroRiaPresenter.lockManager;
                String str = appItem.packageName;
                lockManager.getClass();
                // The write uses a new AppItem holding only the package name and true, so the
                // passed item's other fields play no part in it.
                long count = lockManager.database.updateLockedApp(new AppItem(str, true));
                // A return of 0 or less counts as failure, which skips both the notification and
                // the follow-up.
                if (count > 0) {
                    ConfigChangeController.notifyConfigChanged(13, lockManager.appContext);
                    // The follow-up goes through the presenter's handler, after the config
                    // notification has been sent.
                    briroRiaPresenter.handler.post(new DispatchRunnable(5, briroRiaPresenter, appItem));
                    return;
                } else {
                    BriroRiaPresenter.logger.error("Disguise lock app failed", null);
                    return;
                }
            default:
                BriroRiaPresenter briroRiaPresenter2 = this.presenter;
                AppItem appItem2 = this.callback;
                Logger2 logger2 = BriroRiaPresenter.logger;
                junkListView = (JunkListView) briroRiaPresenter2.view;
                // With no view attached, the selection is dropped.
                if (junkListView != null) {
                    junkListView.onItemSelected(appItem2);
                    return;
                }
                return;
        }
    }
}
