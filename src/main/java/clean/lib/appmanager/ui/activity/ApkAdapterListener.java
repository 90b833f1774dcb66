/*
 * Adapter host that gives BackupAppAdapter a reference back to the owning
 * AppBackupManagerActivity; onCreate installs it on the adapter.
 */
package clean.lib.appmanager.ui.activity;

import app.backup.BackupAppAdapter;

public final class ApkAdapterListener implements BackupAppAdapter.BackupHost {
    public final AppBackupManagerActivity activity;

    public ApkAdapterListener(AppBackupManagerActivity activity) {
        this.activity = activity;
    }
}
