/*
 * Receives the result of the package-query permission check and the labels to list, one group of
 * apps per permission.
 */
package contract;

import java.util.List;

import model.PermissionLabelItem;
import mvp.BaseView;

/**
 * The permission manager's labels: one group of apps per sensitive permission.
 */
public interface PermissionManagerLabelView extends BaseView {

    void onPermissionChecked(boolean granted);

    void showList(List<PermissionLabelItem> labels);
}
