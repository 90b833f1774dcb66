/*
 * A plain holder whose id picks the mask bit, so id 3 stands for the bit value 1 << 3 = 8. The set
 * is kept as passed.
 */
package permissioninfo;

import java.util.HashSet;

/**
 * A group of permissions the permission manager counts together; an app that asks for any of them
 * gets the bit numbered id in its permission mask.
 */
public final class PermissionGroup {

    public final int id;

    public final HashSet<String> permissions;

    public PermissionGroup(int id, HashSet<String> permissions) {
        this.id = id;
        this.permissions = permissions;
    }
}
