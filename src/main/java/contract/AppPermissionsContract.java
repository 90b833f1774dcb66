/*
 * Two steps for the page: checkPermission, answered through the view, and loadAppInfo for the
 * named package.
 */
package contract;

import presenter.BasePresenter;

/**
 * Presenter of one app's permission page.
 */
public interface AppPermissionsContract extends BasePresenter {

    /**
     * Asks for the package-query permission where needed; the view hears onPermissionChecked.
     */
    void checkPermission();

    void loadAppInfo(String packageName);
}
