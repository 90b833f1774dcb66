/*
 * Receives the permission check's answer and the loaded data; groups is a raw List, so no element
 * type is fixed here.
 */
package contract;

import java.util.List;

import mvp.BaseView;

/**
 * One app's permission page.
 */
public interface AppPermissionsView extends BaseView {

    void onPermissionChecked(boolean granted);

    /**
     * count is the number of sensitive permissions the app holds; groups the page's sections.
     */
    void onPermissionsLoaded(int count, List groups);
}
