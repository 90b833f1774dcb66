package rompermission;

import app.permission.guide2.PermissionStatusChecker;

/**
 * Permission checks and guides on Oppo (ColorOS) phones; newerThanV3 tells ColorOS above 3.0.0.
 */
public final class OppoPermissionUtil extends PermissionStatusChecker {
    public boolean newerThanV3;
}
