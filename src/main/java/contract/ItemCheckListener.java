/*
 * The view starts two permission requests itself, and handlePermissionResult takes a granted flag;
 * deleting reports a single success flag.
 */
package contract;

import java.util.List;

import clean.lib.appmanager.model.BackupApk;
import expandable.ExpandableGroup;
import mvp.BaseView;

/**
 * The backup manager screen as its presenter sees it: the backed-up APKs grouped by installed and
 * not installed, and the permission steps installing or deleting a backup needs.
 */
public interface ItemCheckListener extends BaseView {

    void showApks(List<ExpandableGroup<BackupApk>> groups);

    void showDeleteResult(boolean success);

    void openUnknownSourceSettings();

    void requestAllFilesAccess();

    void handlePermissionResult(boolean granted);
}
