/*
 * Holds a reference to the PermissionManager singleton, obtained when constructed.
 */
package app.permission.guide;

public final class PermissionManagerHolder {

    public volatile static PermissionManagerHolder instance;

    public final PermissionManager manager;

    public PermissionManagerHolder() {
        manager = PermissionManager.getInstance();
    }
}
