/*
 * Reports a permission on/off change for a group at a key position.
 */
package permission.callback;

import expandable.ExpandableSelectionGroup;

public interface PermissionCallback<T> {
    void onPermissionChanged(boolean status, ExpandableSelectionGroup t, int keyPosition);
}
