/*
 * Presenter calls for the label screen: a permission check first, then the loading of the labels
 * for each permission.
 */
package contract;

import presenter.BasePresenter;

/**
 * Presenter of the permission manager's permission labels.
 */
public interface PermissionManagerLabelContract extends BasePresenter {

    /**
     * Asks for the package-query permission where needed; the view hears onPermissionChecked.
     */
    void checkPermission();

    void loadLabels();
}
