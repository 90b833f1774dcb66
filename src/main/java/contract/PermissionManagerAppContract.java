/*
 * The same shape as the app permission page: a permission check answered through the view, then
 * loadAppList with no arguments.
 */
package contract;

import presenter.BasePresenter;

/**
 * Presenter of the permission manager's app list.
 */
public interface PermissionManagerAppContract extends BasePresenter {

    /**
     * Asks for the package-query permission where needed; the view hears onPermissionChecked.
     */
    void checkPermission();

    void loadAppList();
}
