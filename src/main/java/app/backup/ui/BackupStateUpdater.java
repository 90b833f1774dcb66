package app.backup.ui;

import clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

/**
 * Shows the result of deleting a backup on the presenter's view, then reloads the backups.
 */
public final class BackupStateUpdater implements Runnable {
    public final boolean enabled;
    public final AppBackupManagerPresenter presenter;

    public BackupStateUpdater(AppBackupManagerPresenter presenter, boolean enabled) {
        this.presenter = presenter;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        AppBackupManagerPresenter presenter = this.presenter;
        // A null view means nothing is attached. In that case no result is shown and no reload
        // runs.
        contract.ItemCheckListener view = (contract.ItemCheckListener) presenter.view;
        if (view != null){
            view.showDeleteResult(enabled);
            presenter.loadBackups();
        }
    }
}
