/*
 * Marker item named and pathed "unknown" that carries a comment; showApks treats groups led by one
 * as empty.
 */
package clean.lib.appmanager.model;

public class EmptyBackupApkViewModel extends BackupApk {

    public final String comment;

    public EmptyBackupApkViewModel(String comment) {
        super("unknown", "unknown");
        this.comment = comment;
    }
}
