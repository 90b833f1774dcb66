package contract;

import java.util.List;

import mvp.BaseView;

/**
 * Screen of the permission manager's app list: told whether the app-list permission is granted,
 * then shown the apps.
 */
public interface PermissionManagerAppView extends BaseView {
    void onPermissionChecked(boolean granted);

    void showApps(List apps);
}
