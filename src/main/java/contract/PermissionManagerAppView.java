/*
 * Receives the permission check's outcome and the installed apps that the list shows.
 */
package contract;

import java.util.List;

import model.InstalledAppInfo;
import mvp.BaseView;

/**
 * The permission manager's app list.
 */
public interface PermissionManagerAppView extends BaseView {

    void onPermissionChecked(boolean granted);

    void showApps(List<InstalledAppInfo> apps);
}
