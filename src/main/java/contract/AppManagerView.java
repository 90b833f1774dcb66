/*
 * The view holds the app list itself: the presenter reads it with getAppList and replaces it with
 * setAppList. Selection, size and last-used callbacks take no arguments. A backup opens with a
 * total and a task id, then gets updates of current against total, and ends with the success
 * count, the total and a result flag.
 */
package contract;

import java.util.List;

import model.AppInfo;
import mvp.BaseView;

/**
 * The app manager screen as its presenter and its list pages see it: the installed apps, the
 * selection shared by all tabs, size and last-used loading, and the backup progress and result.
 */
public interface AppManagerView extends BaseView {

    List<AppInfo> getAppList();

    void setAppList(List<AppInfo> appList);

    void onSelectAll();

    void onDeselectAll();

    boolean isAllSelected();

    void onSelectionChanged();

    void shareText(String text);

    void uninstallPackage(String pkgName);

    void onAppSizeLoaded();

    void onLastUsedTimeLoaded();

    /**
     * Usage access is missing: sizes and last-used times cannot be read until it is granted.
     */
    void onUsageAccessMissing();

    void onUsageAccessGranted();

    boolean isUsageAccessMissing();

    void showBackupProgress(int total, String taskId);

    void updateBackupProgress(int current, int total);

    void showBackupResult(int successCount, int totalCount, boolean result);
}
