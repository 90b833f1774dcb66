package app.backup.ui;

import clean.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

/**
 * Pushes the backup-enabled flag to the presenter's view, then reloads the backups.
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
        // A null view means nothing is attached. In that case the flag is not set and no reload
        // runs.
        contract.ItemCheckListener view = (contract.ItemCheckListener) presenter.view;
        if (view != null){
            view.setBackupEnabled(enabled);
            presenter.loadBackups();
        }
    }
}
